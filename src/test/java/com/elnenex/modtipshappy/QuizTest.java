/*
 * Drives both quiz screens under Robolectric and uses quiz.json to work out which answer is right
 * for whatever question came up. startQuiz waits until answer buttons exist. shownEntry matches
 * the displayed question text to a quiz.json entry, and tap uses that entry's "rep" to click a
 * right or wrong button. texts and secondsShown read the two-view TextSwitchers for points and
 * timer, while dialog and dialogText read the most recent AlertDialog. The last test sends
 * TextParcel through a Parcel and back.
 */
package com.elnenex.modtipshappy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.model.TextParcel;

import com.elnenex.modtipshappy.activity.HomeActivity;
import com.elnenex.modtipshappy.activity.QuizActivity;
import com.elnenex.modtipshappy.activity.QuizActivityTwo;
import com.elnenex.modtipshappy.views.AnswerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Both quiz screens on quiz.json: question, timer, answers, points, dialogs. */
public class QuizTest extends AppTest {

    /** Starts the screen and waits for its load task and the 2 s delay before the question. */
    private static <T extends AppCompatActivity> T startQuiz(Class<T> screen) throws Exception {
        // setup() drives the activity through create, start and resume, so any load work it starts
        // is already running when the loop below begins.
        final T quiz = Robolectric.buildActivity(screen).setup().get();
        final AnswerView answers = quiz.findViewById(R.id.answer_select);
        // Each round sleeps 10 ms of real time so work off the main thread can progress, then lets
        // 100 ms of main-looper time pass so posted work such as the delay can come due. The
        // 200-round cap stops a screen that never shows options from hanging the test.
        for (int i = 0; i < 200 && answers.getChildCount() == 0; i++) {
            Thread.sleep(10);
            idleFor(100);
        }
        // This can return with no buttons if the cap was hit, and then the caller's assertions
        // fail.
        return quiz;
    }

    /** The quiz.json entry whose question is shown. */
    private static JSONObject shownEntry(AppCompatActivity quiz) throws Exception {
        final String question = ((TextView) quiz.findViewById(R.id.tvQuestion)).getText().toString();
        // quiz.json is parsed again on every call; the test data is small.
        final JSONArray entries = new JSONArray(asset("quiz.json"));
        for (int i = 0; i < entries.length(); i++) {
            // The first entry whose question text matches exactly is used, so two entries with the
            // same text would both map to the first one.
            if (entries.getJSONObject(i).getString("question").equals(question)) return entries.getJSONObject(i);
        }
        throw new AssertionError("not a question of quiz.json: " + question);
    }

    /**
     * Clicks the first button whose text equals "rep" when right is true, or differs from it when
     * right is false. If no button qualifies, nothing is clicked and nothing signals it.
     */
    private static void tap(AppCompatActivity quiz, boolean right) throws Exception {
        final String rightAnswer = shownEntry(quiz).getString("rep");
        final AnswerView answers = quiz.findViewById(R.id.answer_select);
        for (int i = 0; i < answers.getChildCount(); i++) {
            final Button option = (Button) answers.getChildAt(i);
            // Comparing the match result with right lets one loop serve both cases.
            if (option.getText().toString().equals(rightAnswer) == right) {
                option.performClick();
                return;
            }
        }
    }

    /** What both views of the switcher hold: the text set last and, on a device, the one before. */
    private static List<String> texts(TextSwitcher switcher) {
        final List<String> texts = new ArrayList<>();
        for (int i = 0; i < switcher.getChildCount(); i++) texts.add(((TextView) switcher.getChildAt(i)).getText().toString());
        return texts;
    }

    /** The countdown only goes down, so the lowest number held is the one shown. */
    private static int secondsShown(TextSwitcher timer) {
        int lowest = Integer.MAX_VALUE;
        // Empty views are skipped, and only the first space-separated word is parsed, so a text "7
        // …" gives 7. If every view is empty, the result stays Integer.MAX_VALUE.
        for (String text : texts(timer)) if (!text.isEmpty()) lowest = Math.min(lowest, Integer.parseInt(text.split(" ")[0]));
        return lowest;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    @Test
    public void showsAQuestionOfQuizJsonAndCountsDown() throws Exception {
        final QuizActivity quiz = startQuiz(QuizActivity.class);
        final JSONArray options = shownEntry(quiz).getJSONArray("prop");
        final AnswerView answers = quiz.findViewById(R.id.answer_select);
        final List<String> shown = new ArrayList<>();
        for (int i = 0; i < answers.getChildCount(); i++) shown.add(((Button) answers.getChildAt(i)).getText().toString());
        final List<String> expected = new ArrayList<>();
        for (int i = 0; i < options.length(); i++) expected.add(options.getString(i));
        assertEquals(expected, shown);

        final TextSwitcher timer = quiz.findViewById(R.id.textTimer);
        final int before = secondsShown(timer);
        assertTrue(before <= 11);
        idleFor(3000);
        // Three seconds of looper time must lower the shown count by exactly 3.
        assertEquals(before - 3, secondsShown(timer));
    }

    @Test
    public void rightAnswerAddsFivePointsAndContinueOpensQuizTwo() throws Exception {
        // Starting from 20 stored points means a right answer's 5 points give 25.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("point", 20).commit();
        final QuizActivity quiz = startQuiz(QuizActivity.class);
        tap(quiz, true);
        assertEquals("Result", dialogText(androidx.appcompat.R.id.alertTitle));
        assertEquals(quiz.getString(R.string.answer_correct), dialogText(android.R.id.message));
        // The new text can sit in either view of the switcher, so membership is checked instead of
        // a fixed child.
        assertTrue(texts(quiz.findViewById(R.id.tvCoins)).contains("25 points"));
        assertEquals(25, PreferenceManager.getDefaultSharedPreferences(quiz).getInt("point", 0));

        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs the work the click posted, so the start of the next screen is recorded.
        idle();
        assertOpened(QuizActivityTwo.class);
    }

    @Test
    public void wrongAnswerVibratesAndScoresNothing() throws Exception {
        final QuizActivity quiz = startQuiz(QuizActivity.class);
        tap(quiz, false);
        assertEquals(quiz.getString(R.string.answer_wrong), dialogText(android.R.id.message));
        assertEquals(quiz.getString(R.string.answer_wrong), ((TextView) quiz.findViewById(R.id.text_correct)).getText().toString());
        assertTrue(shadowOf((Vibrator) quiz.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // Nothing is stored beforehand, so a wrong answer must leave the default 0.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(quiz).getInt("point", 0));
    }

    @Test
    public void noAnswerShowsTheMissDialogAfterTheCountdown() throws Exception {
        startQuiz(QuizActivity.class);
        // 12.5 s is longer than the countdown, which starts at no more than 11 s.
        idleFor(12_500);
        assertEquals("So sad :(", dialogText(androidx.appcompat.R.id.alertTitle));
    }

    @Test
    public void quizTwoScoresTooAndContinueOpensQuizOne() throws Exception {
        final QuizActivityTwo quiz = startQuiz(QuizActivityTwo.class);
        tap(quiz, true);
        // No points are stored beforehand, so one right answer gives 0 + 5.
        assertTrue(texts(quiz.findViewById(R.id.tvCoins)).contains("5 points"));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertOpened(QuizActivity.class);
    }

    @Test
    public void backAsksAndExitGoesHome() throws Exception {
        final QuizActivity quiz = startQuiz(QuizActivity.class);
        quiz.onBackPressed();
        // Back on its own only raises the dialog and starts no screen.
        assertNull(nextStarted());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertOpened(HomeActivity.class);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void textParcelSurvivesAParcelRoundTrip() {
        // null is included to check that a missing text also survives the round trip.
        for (String text : new String[] {"Freeze", null}) {
            final Parcel parcel = Parcel.obtain();
            new TextParcel(text).writeToParcel(parcel, 0);
            // The parcel must be rewound to 0 before reading, or createFromParcel would read past
            // the written data.
            parcel.setDataPosition(0);
            assertEquals(text, TextParcel.CREATOR.createFromParcel(parcel).text);
            parcel.recycle();
        }
    }
}
