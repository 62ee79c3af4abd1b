/*
 * Builds ViewModelProvider factories for an activity or a fragment. Each path looks up an entry
 * point on the owner, takes its FactoryProvider and wraps the caller's delegate factory. Both
 * paths end in the same wrap, which pairs the provider's creators map and ComponentBuilder with
 * the delegate in a new KeyedViewModelFactory.
 */
package com.pelveno.internal.internal;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

public abstract class ViewModelFactories {
  public static ViewModelProvider.Factory createViewModelFactory(
      final ComponentActivity savedStateRegistryOwner, final ViewModelProvider.Factory delegateFactory) {
    // The cast requires EntryPointLookup to return an object that implements FactoryEntryPoint for
    // this owner.
    return ((FactoryEntryPoint)
            EntryPointLookup.get(savedStateRegistryOwner, FactoryEntryPoint.class))
        .getFactoryProvider()
        .create(savedStateRegistryOwner, delegateFactory);
  }

  public static ViewModelProvider.Factory createFragmentViewModelFactory(
      final Fragment owner, final ViewModelProvider.Factory delegateFactory) {
    return ((FragmentFactoryEntryPoint)
            EntryPointLookup.get(owner, FragmentFactoryEntryPoint.class))
        .getFactoryProvider()
        .createForFragment(owner, delegateFactory);
  }

  public interface FactoryEntryPoint {
    FactoryProvider getFactoryProvider();
  }

  public static final class FactoryProvider {
    /**
     * Shared by every factory this provider wraps; each create or createForFragment call builds a
     * new KeyedViewModelFactory over these two.
     */
    private final Map creators;
    private final ComponentBuilder delegate;

    public FactoryProvider(
        Map creators,
        ComponentBuilder delegate
    ) {
      this.creators = creators;
      this.delegate = delegate;
    }

    private ViewModelProvider.Factory wrap(
        final ViewModelProvider.Factory delegateFactory) {
      return new KeyedViewModelFactory(
          creators, (ViewModelProvider.Factory) Preconditions.checkNotNull(delegateFactory), delegate);
    }

    ViewModelProvider.Factory create(final ComponentActivity owner, final ViewModelProvider.Factory delegateFactory) {
      return wrap(delegateFactory);
    }

    ViewModelProvider.Factory createForFragment(final Fragment owner, final ViewModelProvider.Factory delegateFactory) {
      return wrap(delegateFactory);
    }
  }

  /**
   * Same shape as FactoryEntryPoint, but looked up separately for fragment owners.
   */
  public interface FragmentFactoryEntryPoint {
    FactoryProvider getFactoryProvider();
  }
}
