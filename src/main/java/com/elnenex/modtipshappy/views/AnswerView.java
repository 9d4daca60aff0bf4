/*
 * Vertical list of answer buttons built by setAnswers, which removes the old buttons and resets
 * the choice. The first tap records its answer, colours that button with colorCorrect or
 * colorWrong and tells the listener, and later taps are ignored until setAnswers runs again.
 * isAnswerCorrect compares texts with equals, so when two buttons share the correct text either
 * one counts as right.
 */
package com.elnenex.modtipshappy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.elnenex.modtipshappy.R;

import java.util.List;

/**
 * One button per answer; the first tap chooses an answer and colours it right or wrong.
 */
public class AnswerView extends LinearLayout {

    public interface AnswerListener {
        void onCorrectAnswer();

        void onWrongAnswer();
    }

    private AnswerListener listener;
    private String correctAnswer;
    private String chosenAnswer;

    public AnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnAnswerSelectedListener(AnswerListener listener) {
        this.listener = listener;
    }

    public void setAnswers(List<String> answers, String correct) {
        removeAllViews();
        correctAnswer = correct;
        // Resetting the choice lets the next tap count for the new question.
        chosenAnswer = null;
        for (final String answer : answers) {
            final Button button = new Button(getContext());
            button.setText(answer);
            button.setOnClickListener(v -> choose(button, answer));
            addView(button);
        }
    }

    public boolean isAnswerCorrect() {
        // False before any tap, since chosenAnswer is null, and false when the correct answer is
        // null.
        return chosenAnswer != null && chosenAnswer.equals(correctAnswer);
    }

    private void choose(Button button, String answer) {
        // The first tap wins; without this a second tap would recolour another button and call the
        // listener again.
        if (chosenAnswer != null) return;
        chosenAnswer = answer;
        final boolean correct = isAnswerCorrect();
        button.setBackgroundColor(ContextCompat.getColor(getContext(), correct ? R.color.colorCorrect : R.color.colorWrong));
        if (listener == null) return;
        if (correct) {
            listener.onCorrectAnswer();
        } else {
            listener.onWrongAnswer();
        }
    }
}
