/*
 * Shows a calendar for picking a parking start date and binds it to a StartDateViewModel. The view
 * model is built lazily in the fragment's own store, with a factory taken from the app component
 * in onAttach, so it must not be read before attach. onCreateView copies the review item from the
 * navigation arguments into the view model and binds the layout. onViewCreated starts a collector,
 * limits the calendar to a range from now to some days ahead, and shows the held start date. Views
 * are reached through a cache that each destroyed view empties.
 */
package uk.co.eldavik.flexipass.main.fragments.search;

import androidx.fragment.app.FragmentViewModelLazyKt;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavArgsLazy;


import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import factories.SearchViewModelFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.TimeZone;

import androidx.lifecycle.LifecycleOwnerKt;

import viewmodels.StartDateViewModel;

import kotlin.jvm.internal.Intrinsics;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.ProductReviewItem;

import logging.Logger;

import purchase.DateChangeListener;
import purchase.StartDateArgs;
import purchase.StartDateCollector;

import databinding.FragmentParkingWebviewStartDateBinding;

import listeners.ActionClickListener;

/**
 * This {@link Fragment} represents the parking webview start date fragment.
 */
public final class ParkingWebviewStartDateFragment extends Fragment {

    public static final int DEFAULT_VALUE = 0x0000;

    /**
     * Built on the first getViewModel call from the store and factory producers set up in the
     * constructor.
     */
    public final ViewModelLazy viewModel;
    public SearchViewModelFactory searchViewModelFactory;

    public final NavArgsLazy navArgs;

    /**
     * Lazy UTC timestamp formatter, created once per fragment on the first getDateFormat call.
     */
    public final Lazy dateFormat;

    /**
     * Maps view ids to views found in the current view; emptied in onDestroyView.
     */
    public LinkedHashMap viewCache;
    public FragmentParkingWebviewStartDateBinding binding;
    /**
     * Held on the fragment, not on the view, so a value kept here survives the view being rebuilt
     * and is shown instead of today.
     */
    public Date startDate;

    /**
     * Create the parking webview start date fragment instance.
     */
    public ParkingWebviewStartDateFragment() {
        super();
        this.viewCache = new LinkedHashMap();

        // Hands the injected factory to the view model lazy, failing if it was not set yet.
        final class SearchViewModelFactoryProducer extends Lambda implements Function0 {
            SearchViewModelFactoryProducer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Set in onAttach; reading the view model before that ends in the
                // uninitialized-property exception below.
                final SearchViewModelFactory factory = ParkingWebviewStartDateFragment.this.searchViewModelFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchViewModelFactory");
                    throw null;
                }
                return factory;
            }
        }

        final SearchViewModelFactoryProducer searchViewModelFactoryProvider = new SearchViewModelFactoryProducer();

        final FragmentProvider fragmentProvider = new FragmentProvider(this);

        // The store comes from this fragment itself, so the view model lasts as long as the
        // fragment, not just its view.
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StartDateViewModel.class), new ViewModelStoreProvider(fragmentProvider), searchViewModelFactoryProvider);

        // Built from this fragment's argument bundle the first time getNavArgs is called.
        this.navArgs = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(StartDateArgs.class), new ArgumentsProvider(this));

        this.dateFormat = LazyKt.lazy(DateFormatProvider.INSTANCE);
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        super.onAttach(context);

        // Must run before getViewModel is first called, because the factory producer reads this
        // field.
        this.searchViewModelFactory = MainApplication.accessor.getAppComponent().searchViewModelFactory();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Both lazies are first read here, after onAttach has set the factory.
        getViewModel().productReviewItem = getNavArgs().productReviewItem;

        final FragmentParkingWebviewStartDateBinding inflated = FragmentParkingWebviewStartDateBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, container, false)");
        this.binding = inflated;

        binding.setViewModel(getViewModel());

        final ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        return viewDataBinding.getRoot();

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        super.onViewCreated(view, savedInstanceState);

        // The collector runs only while the view's lifecycle is at least started, and it ends with
        // the view.
        LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new StartDateCollector(this, getViewModel()));

        this.findCachedView(R.id.continueButton).setOnClickListener(new ActionClickListener(this, 27));

        final Calendar rightNow = Calendar.getInstance();
        // Used as the calendar's minimum, so no day before the current moment can be picked.
        final long minDate = new Date().getTime();
        ((CalendarView) this.findCachedView(R.id.startDateCalendarView)).setMinDate(minDate);
        // Offset of the device zone from UTC at this instant, daylight saving included. For a zone
        // one hour ahead it is 3,600,000 ms, so utcDate falls one hour before now.
        final int timeZoneOffset = rightNow.getTimeZone().getOffset(rightNow.getTimeInMillis());
        final Date utcDate = new Date(minDate - timeZoneOffset);
        rightNow.setTime(utcDate);

        final ProductReviewItem productReviewItem = this.getViewModel().productReviewItem;

        int automaticRenewAddition = 0;

        // A null review item counts as no auto-renew.
        if (productReviewItem != null) {
            if (productReviewItem.getAutoRenewPurchase()) {
                automaticRenewAddition = 1;
            }
        }

        // Without auto-renew the last selectable day is 29 days after utcDate; with auto-renew it
        // is only 3 days after.
        int nextDateOffset = 29;
        if (automaticRenewAddition != 0) {
            nextDateOffset = 3;
        }

        rightNow.add(Calendar.DAY_OF_MONTH, nextDateOffset);

        final long maxDate = rightNow.getTime().getTime();

        ((CalendarView) this.findCachedView(R.id.startDateCalendarView)).setMaxDate(maxDate);

        // A default is made only when no start date is held yet.
        if (startDate == null) {
            final Calendar cal = Calendar.getInstance();
            final TimeZone tz = TimeZone.getTimeZone("UTC");
            cal.setTime(new Date());
            cal.setTimeZone(tz);
            // Clearing the hour down to the millisecond in the UTC calendar keeps only the day, so
            // the default is the start of today in UTC.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            startDate = new Date(cal.getTime().getTime());
        }

        ((CalendarView) this.findCachedView(R.id.startDateCalendarView)).setDate(startDate.getTime());

        // Logs the shown start date as a UTC timestamp in the lazy formatter's pattern.
        Logger.INSTANCE.log(getDateFormat().format(startDate));

        ((CalendarView) this.findCachedView(R.id.startDateCalendarView)).setOnDateChangeListener(new DateChangeListener(this));

    }

    /**
     * Returns the cached view for the id, or finds it under the root view and caches it. It
     * returns null when there is no view yet or the id is absent, and misses are not cached, so a
     * later call looks again.
     */
    public final View findCachedView(int id) {
        final View view = (View) this.viewCache.get(id);

        if (view == null) {
            final View root = this.getView();

            if (root != null) {
                final View viewById = root.findViewById(id);

                if (viewById != null) {
                    this.viewCache.put(id, viewById);
                    return viewById;
                }

            }

            return null;
        } else {
            return view;
        }
    }

    public final StartDateArgs getNavArgs() {
        // Throws IllegalStateException through ArgumentsProvider if the fragment has no arguments.
        return (StartDateArgs) this.navArgs.getValue();
    }

    public final SimpleDateFormat getDateFormat() {
        return (SimpleDateFormat) this.dateFormat.getValue();
    }

    public final StartDateViewModel getViewModel() {
        return (StartDateViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache keeps a rebuilt view from being handed views of the old one.
        this.viewCache.clear();
    }

}
