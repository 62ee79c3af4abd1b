package com.pelveno.internal.internal;

import java.util.Objects;

import retrofit2.Retrofit;

/**
 * Supplies the {@link CustomerApi} created by the {@link NetworkModule} from a {@link Retrofit}.
 */
public abstract class RetrofitServices implements ResultProvider {

	/**
	 * The cast requires provideGeocodeApi to return a CustomerApi; any other type throws
	 * ClassCastException.
	 */
	public static CustomerApi createService(NetworkModule module,
			Retrofit retrofit) {
		return (CustomerApi) Objects
				.requireNonNull(module.provideGeocodeApi(retrofit));
	}
}
