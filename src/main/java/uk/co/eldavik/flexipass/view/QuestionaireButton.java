/*
 * Shows a two-choice yes/no answer control inflated from a layout, with the chosen side
 * highlighted and the other side made transparent. Its state starts unset and may be preset from
 * an XML boolean attribute; when that attribute is absent the control stays unset. selectYes and
 * selectNo are the paths that change state: they restyle the child views, store the new state,
 * then call the state-change callback. A tap on either child runs the matching select method and
 * then the tap callback. Child views are looked up through a per-instance cache.
 */
package uk.co.eldavik.flexipass.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import questionaire.AnswerState;

import uk.co.eldavik.flexipass.R;

public class QuestionaireButton extends ConstraintLayout {

   public static final int DEFAULT_VALUE = 0;
   public LinkedHashMap viewCache;
   public AnswerState state;
   public Function2<? super QuestionaireButton, ? super AnswerState, Unit> stateChangeAction;
   public Function1<? super QuestionaireButton, Unit> tapAction;

   public QuestionaireButton(Context context, AttributeSet attrs) {
      super(context, attrs, 0);
      this.state = AnswerState.NONE;
      this.viewCache = new LinkedHashMap();
      // Inflation must come before the attribute handling, because selectYes and selectNo look up
      // the inflated child views.
      View.inflate(this.getContext(), R.layout.questionaire_button, this);
      TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.QuestionaireButton);

      try {
         // A missing attribute throws here and is caught below, leaving the state unset; recycle
         // still runs in the finally block.
         if (!array.hasValue(R.styleable.QuestionaireButton_questionaireAnswer)) {
            throw new IllegalArgumentException("Attribute not defined in set.");
         }
         // No callback fires for this preset, since stateChangeAction is still null while the
         // constructor runs.
         if (array.getBoolean(R.styleable.QuestionaireButton_questionaireAnswer, false)) {
            this.selectYes();
         } else {
            this.selectNo();
         }
      } catch (IllegalArgumentException e) {
         // Attribute not set: the button keeps its initial state.
      } finally {
         array.recycle();
      }

      // stateChangeAction fires inside selectYes before tapAction runs, so on each tap both
      // callbacks run, in that order, if set.
      this.findCachedView(R.id.yesButton).setOnClickListener(view -> {
         this.selectYes();
         Function1<? super QuestionaireButton, Unit> action = this.tapAction;
         if(action != null) {
            action.invoke(this);
         }
      });
      this.findCachedView(R.id.noButton).setOnClickListener(view -> {
         this.selectNo();
         Function1<? super QuestionaireButton, Unit> action = this.tapAction;
         if(action != null) {
            action.invoke(this);
         }
      });
   }

   public final void selectNo() {
      this.findCachedView(R.id.separator).setVisibility(View.INVISIBLE);
      this.findCachedView(R.id.noButton).setBackground(AppCompatResources.getDrawable(this.getContext(), R.drawable.bg_questionaire_no));
      this.findCachedView(R.id.yesButton).setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
      this.state = AnswerState.NO;
      Function2<? super QuestionaireButton, ? super AnswerState, Unit> action = this.stateChangeAction;
      if(action != null) {
         action.invoke(this, this.state);
      }

   }

   public final void selectYes() {
      this.findCachedView(R.id.separator).setVisibility(View.INVISIBLE);
      this.findCachedView(R.id.yesButton).setBackgroundResource(R.drawable.bg_questionaire_yes);
      this.findCachedView(R.id.noButton).setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
      this.state = AnswerState.YES;
      Function2<? super QuestionaireButton, ? super AnswerState, Unit> action = this.stateChangeAction;
      if(action != null) {
         action.invoke(this, this.state);
      }

   }

   public final AnswerState getState() {
      return this.state;
   }

   public final Function2<QuestionaireButton, AnswerState, Unit> getStateChangeAction() {
      return (Function2<QuestionaireButton, AnswerState, Unit>) this.stateChangeAction;
   }

   public final Function1<QuestionaireButton, Unit> getTapAction() {
      return (Function1<QuestionaireButton, Unit>) this.tapAction;
   }

   // Looks a view up by id once and keeps it for later calls.
   public final View findCachedView(int id) {
      LinkedHashMap cache = this.viewCache;
      // Keys are boxed view ids. A lookup that finds nothing is not stored, so a later call
      // searches the hierarchy again.
      View view = (View) cache.get(id);
      if(view == null) {
         view = this.findViewById(id);
         if(view != null) {
            cache.put(id, view);
         }
      }

      return view;
   }

   public final void setState(AnswerState value) {
      // Only ordinal 1 selects yes and ordinal 2 selects no; any other value leaves the view and
      // state as they are and fires no callback.
      int ordinal = value.ordinal();
      if(ordinal != 1) {
         if(ordinal == 2) {
            this.selectNo();
         }
      } else {
         this.selectYes();
      }

   }

   public final void setStateChangeAction(Function2<? super QuestionaireButton, ? super AnswerState, Unit> stateChangeAction) {
      this.stateChangeAction = stateChangeAction;
   }

   public final void setTapAction(Function1<? super QuestionaireButton, Unit> tapAction) {
      this.tapAction = tapAction;
   }
}
