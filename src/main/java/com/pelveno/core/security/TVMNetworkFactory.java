package com.pelveno.core.security;

import com.android.volley.RequestQueue;
import com.pelveno.core.interfaces.TVMNetworkService;

/**
 * This class provides a way to produce an implementation of the TVM Server Generate service.
 */
public class TVMNetworkFactory {

  public TVMNetworkFactory() {

  }

  /**
   * This method will instantiate a default TVM Network Service.
   *
   * @param volleyRequestQueue The Volley queue the service sends its requests through.
   * @return A TVM Network Service backed by the given queue.
   */
  public TVMNetworkService generateTVMService(RequestQueue volleyRequestQueue) {
    // Each call returns a new wrapper that holds the given queue. Requests go through that queue.
    return new TVMNetworkServiceWrapper(volleyRequestQueue);
  }
}
