/*
 * Chooses the ViewModelProvider.Factory for MainUpcomingFragment's lazy view model. It prefers the
 * default factory of the owner returned by the producer, which is the parent fragment. It falls
 * back to the hosting fragment's own default factory when that owner does not implement
 * HasDefaultViewModelProviderFactory.
 */
package uk.co.eldavik.flexipass.main.fragments.main;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class UpcomingViewModelFactoryProvider extends Lambda implements Function0 {
   public final Function0 ownerProducer;
   public final Fragment fragment;

   public UpcomingViewModelFactoryProvider(Function0 ownerProducer, Fragment fragment) {
      super(0);
      this.ownerProducer = ownerProducer;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      Object owner = this.ownerProducer.invoke();
      ViewModelProvider.Factory factory = null;
      HasDefaultViewModelProviderFactory factoryOwner;
      if (owner instanceof HasDefaultViewModelProviderFactory) {
         factoryOwner = (HasDefaultViewModelProviderFactory)owner;
      } else {
         factoryOwner = null;
      }

      if (factoryOwner != null) {
         factory = factoryOwner.getDefaultViewModelProviderFactory();
      }

      // For a Fragment owner this branch is not taken, because Fragment implements
      // HasDefaultViewModelProviderFactory and its factory comes from
      // getDefaultViewModelProviderFactory.
      if (factory == null) {
         factory = this.fragment.getDefaultViewModelProviderFactory();
      }

      Intrinsics.checkNotNullExpressionValue(factory, "(ownerProducer() as? Has\u2026tViewModelProviderFactory");
      return factory;
   }
}
