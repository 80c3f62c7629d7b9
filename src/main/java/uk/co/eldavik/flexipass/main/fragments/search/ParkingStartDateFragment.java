/*
 * Lets the user pick a parking start date on a CalendarView. onCreateView copies the review item
 * and the optional start date from the navigation arguments into the view model, shifting the date
 * by the local time zone offset into minDate, and binds the view model to the layout.
 * onViewCreated starts a collector while the view is started, wires the continue button, sets the
 * calendar's earliest and latest days, and picks a default selected date at midnight UTC. It then
 * logs that date and listens for date changes. The factory, view model, arguments and formatter
 * are all lazy and resolved on first use.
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

import listeners.ContinueClickListener;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import factories.SearchViewModelFactory;

import viewmodels.StartDateViewModel;

import kotlin.LazyKt;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;

import config.FeatureFlags;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.Navigation;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.ProductReviewItem;

import logging.Logger;

import purchase.DateChangeListener;
import purchase.StartDateArgs;
import purchase.StartDateCollector;

import databinding.FragmentParkingStartDateBinding;


public final class ParkingStartDateFragment extends Fragment {
    public static final int DEFAULT_VALUE;
    public FragmentParkingStartDateBinding binding;
    /**
     * Kept on the fragment instance rather than the view, so it keeps its value when the view is
     * recreated.
     */
    public java.util.Date selectedDate;
    public SearchViewModelFactory searchViewModelFactory;
    public final ViewModelLazy viewModel;
    public final NavArgsLazy args;
    /**
     * Lazily builds a single SimpleDateFormat, shared by every getDateFormat call on this
     * fragment.
     */
    public final Lazy dateFormat;
    public LinkedHashMap viewCache;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Must run before the first getViewModel call, which happens in onCreateView, since the
        // lazy factory provider throws while this field is null.
        searchViewModelFactory = MainApplication.accessor.getAppComponent().searchViewModelFactory();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Runs on every view creation, so the review item in the view model is reset from the
        // arguments each time.
        getViewModel().productReviewItem = getArgs().productReviewItem;
        Date startDate = getArgs().startDate;
        if (startDate != null) {
            // Shift the passed start date by the local time zone offset
            Calendar calendar = Calendar.getInstance();
            // The offset is taken for the current instant, not for startDate, so a daylight-saving
            // change between now and that date is not reflected.
            int offset = calendar.getTimeZone().getOffset(calendar.getTimeInMillis());
            // For example, at UTC+1 the offset is 3,600,000 ms, so a start date at 12:00 UTC
            // becomes 11:00 UTC.
            Date date = new Date(startDate.getTime() - offset);
            getViewModel().minDate = date;
        }
        FragmentParkingStartDateBinding startDateBinding = FragmentParkingStartDateBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(startDateBinding, "inflate(inflater, container, false)");
        binding = startDateBinding;
        // Must follow the minDate assignment above so the bound layout reads the final view model
        // state.
        startDateBinding.setViewModel(getViewModel());
        ViewDataBinding binding1 = binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return binding1.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // launchWhenStarted suspends the collector while the view lifecycle is below STARTED and
        // cancels it when the view is destroyed.
        LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new StartDateCollector(this, getViewModel()));
        findCachedView(R.id.continueButton).setOnClickListener(new ContinueClickListener(this, 22));
        Calendar calendar = Calendar.getInstance();
        long now = new Date().getTime();
        CalendarView calendarView = (CalendarView)findCachedView(R.id.startDateCalendarView);
        Date minDate = getViewModel().minDate;
        // Without a minimum date from the arguments, the earliest selectable day is the current
        // instant.
        calendarView.setMinDate(minDate != null ? minDate.getTime() : now);
        int offset = calendar.getTimeZone().getOffset(calendar.getTimeInMillis());
        // The base for the latest day is now minus the local offset. At UTC+0 with 29 days added,
        // the limit is exactly 29 days from now.
        calendar.setTime(new Date(now - offset));
        // Latest selectable day: 3 days ahead for auto-renewing purchases when the flag is off, otherwise 29
        if (!FeatureFlags.isEnabled()) {
            ProductReviewItem productReviewItem = getViewModel().productReviewItem;
            // A null review item counts as not auto-renewing and gets 29 days.
            if ((productReviewItem == null || !productReviewItem.getAutoRenewPurchase() ? 0 : 1) != 0) {
                calendar.add(Calendar.DAY_OF_MONTH, 3);
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, 29);
            }
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, 29);
        }
        // Computed after the day count is added, so this is the upper bound passed to the
        // calendar.
        long maxDate = calendar.getTime().getTime();
        ((CalendarView)findCachedView(R.id.startDateCalendarView)).setMaxDate(maxDate);
        // Computed only when no date is set, so a date already stored on this fragment instance
        // survives view recreation.
        if (selectedDate == null) {
            // Default to midnight UTC of the minimum date, or of today
            Date minDate2 = getViewModel().minDate;
            Date date = minDate2 == null ? new Date() : minDate2;
            Calendar utcCalendar = Calendar.getInstance();
            utcCalendar.setTime(date);
            // Setting the zone after setTime keeps the instant, so the hour, minute, second and
            // millisecond are cleared in UTC. For example, 23:30 at UTC-1 is 00:30 UTC on
            // the next day and rounds to that day's midnight UTC.
            utcCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            utcCalendar.set(Calendar.HOUR_OF_DAY, 0);
            utcCalendar.set(Calendar.MINUTE, 0);
            utcCalendar.set(Calendar.SECOND, 0);
            utcCalendar.set(Calendar.MILLISECOND, 0);
            selectedDate = new Date(utcCalendar.getTime().getTime());
        }
        CalendarView selectionCalendarView = (CalendarView)findCachedView(R.id.startDateCalendarView);
        Date selected = selectedDate;
        // Guaranteed non-null here by the branch above, which fills it when it was null.
        Intrinsics.checkNotNull(selected);
        selectionCalendarView.setDate(selected.getTime());
        // Logged through the UTC formatter, so it prints as a UTC time ending in a literal Z.
        Logger.INSTANCE.log(getDateFormat().format(selectedDate));
        ((CalendarView)findCachedView(R.id.startDateCalendarView)).setOnDateChangeListener(new DateChangeListener(this));
    }

    /**
     * Creates only lazy holders; the view model, arguments and formatter are resolved on first
     * access.
     */
    public ParkingStartDateFragment() {
        super();
        viewCache = new LinkedHashMap<>();
        final class SearchViewModelFactoryProvider extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                SearchViewModelFactory factory = ParkingStartDateFragment.this.searchViewModelFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchViewModelFactory");
                    throw null;
                }
                return factory;
            }

            public SearchViewModelFactoryProvider() {
                super(0);
            }
        }
        SearchViewModelFactoryProvider factoryProvider = new SearchViewModelFactoryProvider();
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // Scoped to this fragment's own ViewModelStore through FragmentProvider, with the factory
        // read from the field set in onAttach.
        viewModel = (ViewModelLazy)FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StartDateViewModel.class), new ViewModelStoreProvider(fragmentProvider), factoryProvider);
        args = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(StartDateArgs.class), new ArgumentsProvider(this));
        dateFormat = LazyKt.lazy(DateFormatProvider.INSTANCE);
    }

    /**
     * Returns the cached view or finds it under getView() and caches it. Returns null, without
     * caching, when there is no view yet or the id is missing.
     */
    public final View findCachedView(int id) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    public final StartDateArgs getArgs() {
        return (StartDateArgs)this.args.getValue();
    }

    public final SimpleDateFormat getDateFormat() {
        return (SimpleDateFormat)this.dateFormat.getValue();
    }

    public final StartDateViewModel getViewModel() {
        return (StartDateViewModel)this.viewModel.getValue();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops views from the destroyed hierarchy so the next view's ids are looked up again.
        this.viewCache.clear();
    }

    /**
     * Builds the log formatter. Its time zone is set to UTC, so the literal Z suffix in the
     * pattern matches the printed time. A midnight-UTC date prints with time 00:00:00.000.
     */
    public static final class DateFormatProvider extends Lambda implements Function0 {
        public static final DateFormatProvider INSTANCE = new DateFormatProvider();

        public DateFormatProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format;
        }
    }

    /**
     * Supplies the arguments bundle to NavArgsLazy and throws IllegalStateException when the
     * fragment has no arguments.
     */
    public static final class ArgumentsProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        @Override
        public final Object invoke() {
            android.os.Bundle arguments = fragment.getArguments();
            if (arguments == null) {
                throw new IllegalStateException("Fragment " + fragment + " has null arguments");
            }
            return arguments;
        }

        public ArgumentsProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }
    }

    /**
     * Returns the held fragment, used as the ViewModelStoreOwner for the view model.
     */
    public static final class FragmentProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        public FragmentProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return fragment;
        }
    }

    /**
     * Reads the ViewModelStore from the owner that the producer returns, only when the view model
     * is first requested.
     */
    public static final class ViewModelStoreProvider extends Lambda implements Function0 {
        public final Function0 ownerProducer;

        public ViewModelStoreProvider(Function0 ownerProducer) {
            super(0);
            this.ownerProducer = ownerProducer;
        }

        @Override
        public final Object invoke() {
            androidx.lifecycle.ViewModelStore viewModelStore = ((androidx.lifecycle.ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
            return viewModelStore;
        }
    }
}
