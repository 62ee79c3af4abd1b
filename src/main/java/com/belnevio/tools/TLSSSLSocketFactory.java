package com.belnevio.tools;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import crypto.StringDecryptor;

public class TLSSSLSocketFactory extends SSLSocketFactory {

  // State for the opaque predicates below; it never affects the sockets.
  public static int cycleCount = 5, cycleStep = 1, cycleModulus = 2, cycleRemainder = 0;

  SSLSocketFactory delegate;

  public TLSSSLSocketFactory(SSLSocketFactory delegate) {
    this.delegate = delegate;
  }

  @Override
  public String[] getDefaultCipherSuites() {
    if ((cycleCount+cycleStep)*cycleCount%cycleModulus !=cycleRemainder) {
      if ((cycleStep+cycleCount)*cycleCount%cycleModulus !=cycleZero()) {
        cycleCount = 48;
        cycleRemainder = cycleOffset();
      }
      cycleCount = cycleOffset();
      cycleRemainder = cycleOffset();
      if (cycleCount*(cycleStep+cycleCount)%cycleModulus !=0) {
        cycleCount = 43;
        cycleRemainder = cycleOffset();
      }
    }
    return delegate.getDefaultCipherSuites();
  }

  public static int cycleOffset() {
    return 80;
  }

  @Override
  public String[] getSupportedCipherSuites() {
    if ((cycleStep+cycleCount)*cycleCount%cycleModulus !=cycleRemainder) {
      cycleCount = 13;
      cycleRemainder = 78;
    }
    return delegate.getSupportedCipherSuites();
  }

  @Override
  public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
    if ((cycleStep+cycleCount)*cycleCount%cycleModulus !=cycleRemainder) {
      cycleCount = cycleOffset();
      cycleRemainder = cycleOffset();
    }
    if ((cycleStep+cycleCount)*cycleCount%cycleModulus !=cycleRemainder) {
      cycleCount = 86;
      cycleRemainder = cycleOffset();
    }
    if ((cycleStep+cycleCount)*cycleCount%cycleModulus !=cycleRemainder) {
      cycleCount = 94;
      cycleRemainder = 27;
    }
    return createSslSocket(socket, host, port, autoClose);
  }

  public SSLSocket createSslSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
    if (cycleOffset()*(cycleStep+cycleOffset())%cycleModulus !=0) {
      cycleCount = 39;
      cycleRemainder = 33;
    }
    SSLSocket r = (SSLSocket) delegate.createSocket(socket, host, port, autoClose);
    if ((cycleStep+cycleCount)*cycleCount%cycleModulus !=cycleRemainder) {
      cycleCount = cycleOffset();
      cycleRemainder = 35;
    }
    if (cycleCount*(cycleUnit()+cycleCount)%cycleModulus !=0) {
      cycleCount = 48;
      cycleRemainder = cycleOffset();
    }
    String[] protocols = {StringDecryptor.decryptString("%\u001e&J\u0006\u0004\t", '\u00cf', '\u0005')};
    r.setEnabledProtocols(protocols);
    return r;
  }

  public static int cycleUnit() {
    return 1;
  }

  public static int cycleZero() {
    return 0;
  }

  @Override
  public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
    if (cycleCount*(cycleStep+cycleCount)%cycleModulus !=0) {
      cycleCount = 32;
      cycleRemainder = cycleOffset();
    }
    SSLSocket r = (SSLSocket) delegate.createSocket(host, port);
    if ((cycleOffset()+cycleStep)*cycleOffset()%cycleModulus !=cycleRemainder) {
      cycleCount = 89;
      cycleRemainder = 10;
    }
    String[] protocols = {StringDecryptor.decryptStringWithKey("\r\u0004\n,ead", 'h', '^', '\0')};
    r.setEnabledProtocols(protocols);
    return r;
  }

  @Override
  public Socket createSocket(InetAddress host, int port) throws IOException {
    SSLSocket r = (SSLSocket) delegate.createSocket(host, port);
    if ((cycleCount+cycleUnit())*cycleCount%cycleModulus !=cycleRemainder) {
      cycleCount = cycleOffset();
      cycleRemainder = 82;
    }
    if ((cycleStep+cycleCount)*cycleCount%cycleModulus !=cycleRemainder) {
      cycleCount = 18;
      cycleRemainder = 94;
    }
    String[] protocols = {StringDecryptor.decryptStringWithKey("E>Fj&$)", '\u00fd', '\u000e', '\u0001')};
    r.setEnabledProtocols(protocols);
    return r;
  }

  @Override
  public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
    SSLSocket r = (SSLSocket) delegate.createSocket(host, port, localHost, localPort);
    if (cycleCount*(cycleStep+cycleCount)%cycleModulus !=0) {
      cycleCount = cycleOffset();
      cycleRemainder = cycleOffset();
    }
    String[] protocols = {StringDecryptor.decryptStringWithKey("ZQWy3/2", '\u00c4', '\u00b3', '\0')};
    if ((cycleCount+cycleStep)*cycleCount%cycleModulus !=cycleRemainder) {
      if (cycleCount*(cycleStep+cycleCount)%cycleModulus !=0) {
        cycleCount = 89;
        cycleRemainder = cycleOffset();
      }
      cycleCount = cycleOffset();
      cycleRemainder = 17;
    }
    r.setEnabledProtocols(protocols);
    return r;
  }

  @Override
  public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
    if (cycleCount*(cycleStep+cycleCount)%cycleModulus !=0) {
      cycleCount = 71;
      cycleRemainder = cycleOffset();
    }
    SSLSocket r = (SSLSocket) delegate.createSocket(address, port, localAddress, localPort);
    String[] protocols = {StringDecryptor.decryptString("jck\u0010KIN", '\\', '\0')};
    if ((cycleStep+cycleCount)*cycleCount%cycleModulus !=cycleRemainder) {
      cycleCount = 96;
      cycleRemainder = 83;
    }
    r.setEnabledProtocols(protocols);
    return r;
  }

}
