/*
 * Represents an octet string whose encoding is split into parts: either fixed-size chunks of its
 * own bytes or a given list of octet-string elements. The element constructors first concatenate
 * the elements' octets through w, so the inherited byte content is filled in both cases. v then
 * enumerates the parts that g writes and i sizes, using chunks of d bytes when no element list was
 * given.
 */
package org.bouncycastle.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class x extends l {
   private final l[] e;
   /**
    * Chunk size for the byte path in v; it must be positive, since with 0 each chunk is empty and
    * the index never advances.
    */
   private final int d;

   public x(byte[] string) {
      this(string, 1000);
   }

   public x(byte[] string, int chunkSize) {
      this(string, (l[]) null, chunkSize);
   }

   private x(byte[] string, l[] elements, int chunkSize) {
      super(string);
      this.e = elements;
      this.d = chunkSize;
   }

   public x(l[] elements) {
      this(elements, 1000);
   }

   public x(l[] elements, int chunkSize) {
      this(w(elements), elements, chunkSize);
   }

   /**
    * An empty array yields an empty byte array, and an IOException from writing is rethrown as
    * IllegalArgumentException.
    */
   private static byte[] w(l[] elements) {
      ByteArrayOutputStream s = new ByteArrayOutputStream();
      int i = 0;

      do {
         if(i == elements.length) {
            return s.toByteArray();
         }

         try {
            s.write(elements[i].r());
         } catch (IOException ex) {
            throw new IllegalArgumentException("exception converting octets " + ex.toString());
         }

         ++i;
      } while(true);
   }

   @Override
   void g(m out, boolean withTag) throws IOException {
      out.p(withTag, 36, this.v());
   }

   @Override
   int i() throws IOException {
      int length = 0;

      com.pelveno.internal.internal.Log2 obj;
      // Sums the encoded length of each part v yields, so changing d changes the total.
      for(Enumeration e = this.v(); e.hasMoreElements(); length += obj.toASN1Primitive().i()) {
         obj = (com.pelveno.internal.internal.Log2)e.nextElement();
      }

      length += 4;
      return length;
   }

   @Override
   boolean m() {
      return true;
   }

   static x u(p v) {
      int count = v.size();
      l[] reps = new l[count];

      for(int i = 0; i < count; ++i) {
         reps[i] = l.p(v.r(i));
      }

      return new x(reps);
   }

   public Enumeration v() {
      return this.e == null?new Enumeration() {
         int index = 0;

         public boolean hasMoreElements() {
            return this.index < c.length;
         }

         public Object nextElement() {
            if(this.index < c.length) {
               // For example, 2500 bytes with d = 1000 yield chunks of 1000, 1000 and 500 bytes.
               int end = Math.min(c.length - this.index, d);
               byte[] nStr = new byte[end];
               System.arraycopy(c, this.index, nStr, 0, nStr.length);
               this.index += end;
               return new s0(nStr);
            } else {
               throw new NoSuchElementException();
            }
         }
      }:new Enumeration() {
         int index = 0;

         public boolean hasMoreElements() {
            return this.index < e.length;
         }

         public Object nextElement() {
            if(this.index < e.length) {
               return e[this.index++];
            } else {
               throw new NoSuchElementException();
            }
         }
      };
   }
}
