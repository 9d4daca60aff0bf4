/*
 * Runs one round of a picture quiz. A background task parses quiz.json from assets, picks a random
 * entry and, two seconds later, shows its question, raw image and answer choices, with an
 * 11-second countdown. An answer reported by AnswerView, or the countdown running out, opens a
 * result dialog that cannot be cancelled. Its Continue button asks for an interstitial, and the ad
 * listener then opens QuizActivityTwo and finishes this screen. Each correct answer adds 5 to the
 * "point" count in default SharedPreferences. Back asks for confirmation and returns home once an
 * interstitial closes.
 */
package com.elnenex.modtipshappy.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import app.ads.AdConfig;
import app.ads.AdManager;
import app.model.TextParcel;

import com.bumptech.glide.Glide;
import com.elnenex.modtipshappy.R;
import com.elnenex.modtipshappy.customAd.CustomBanner;
import com.elnenex.modtipshappy.views.AnswerView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizActivity extends AppCompatActivity implements AnswerView.AnswerListener {

    /**
     * Created while the activity is constructed on the main thread. It posts the delayed timeout
     * result, and showAnswerFeedback clears it.
     */
    Handler handler = new Handler();

    ImageView backButton;

    Resources resources;

    ImageView questionImage;

    TextView questionText;
    TextView correctText;

    AnswerView answerView;

    CountDownTimer timer;

    /**
     * First filled from intent extras in setupSwitchers, then overwritten by the background task
     * before showQuestion reads them.
     */
    String currentQuestion;
    String imageName;

    int imageResId;

    int answeredCount;

    Vibrator vibrator;

    TextSwitcher coinsSwitcher;
    TextSwitcher timerSwitcher;
    /**
     * Static, so all instances share it; it is parsed again on every load.
     */
    static JSONArray quizJson;

    /**
     * Lets the task's delayed runnable call back into this activity.
     */
    QuizActivity activity;

    AlertDialog dialog;

    private AdManager adManager;

    private void setupBackButton() {

        backButton.setOnClickListener(v -> onBackPressed());
    }


    private void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppAlertDialog);

        builder.setTitle("Quite Quiz");
        builder.setMessage("Are you sure you want to exit quiz?");

        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> exitQuiz();

        builder.setPositiveButton("Exit", dialogClickListener);

        builder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());

        AlertDialog alert = builder.create();

        alert.show();
    }

    private void bindViews() {

        backButton = findViewById(R.id.ivBack);

        questionImage = findViewById(R.id.ivQuizImg);

        questionText = findViewById(R.id.tvQuestion);
        correctText = findViewById(R.id.text_correct);

        answerView = findViewById(R.id.answer_select);

        coinsSwitcher = findViewById(R.id.tvCoins);
        timerSwitcher = findViewById(R.id.textTimer);
    }

    /**
     * Parses and picks the question off the main thread. The choices and answer stay in the task's
     * fields, while the question and image name go into the activity's fields.
     */
    class LoadQuizTask extends AsyncTask<Void, Integer, Void> {

        private ArrayList<TextParcel> options = null;
        private JSONArray optionProps;
        private TextParcel answer;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                /////////////// Takes Quiz Question From quiz.json Start  //////////////

                quizJson = new JSONArray(getQuizJson());
                // If reading or parsing fails, the exception is only logged, and options and
                // answer keep whatever was set before the failure.
                options = new ArrayList<TextParcel>();
                JSONArray jsonArray = quizJson;
                // Uses an inclusive range. For example, 20 entries give an index from 0 to 19.
                int ind = getRandomIndex(0, jsonArray.length() - 1);
                JSONObject jsonObject = jsonArray.getJSONObject(ind);
                // Each entry holds rep for the correct answer, prop for the choices, question, and
                // img for a raw resource name.
                answer = new TextParcel(jsonObject.getString("rep"));
                optionProps = jsonObject.getJSONArray("prop");
                currentQuestion = jsonObject.getString("question");
                imageName = jsonObject.getString("img");


                // Resolves the image name to a raw resource id in this package; Android returns 0
                // when no resource has that name.
                imageResId = QuizActivity.this.resources.getIdentifier(imageName, "raw", QuizActivity.this.getPackageName());
                for (int i = 0; i < optionProps.length(); i++) {

                    options.add(new TextParcel(optionProps.getString(i)));
                }

                /////////////// Takes Quiz Question From quiz.json End //////////////////
            } catch (Exception e) {

                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // onPostExecute runs on the main thread, so this handler shows the question there
            // after 2000 ms.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    activity.showQuestion(options, answer);
                }
            }, 2000);
        }
    }

    private String getQuizJson() {

        String json = null;

        try {

            // Reads the whole asset in one read, sized by available(), and decodes it as UTF-8.
            // Any failure returns null.
            InputStream is = getAssets().open("quiz.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (Exception exception) {

            exception.printStackTrace();
            return null;
        }
        return json;
    }

    private int getRandomIndex(int min, int max) {
        // nextInt's bound is exclusive, so the +1 makes max reachable. For example, min 0 and max
        // 4 gives nextInt(5), which is 0 to 4. An empty array gives max -1 and a bound of 0, which
        // throws IllegalArgumentException.
        return new Random().nextInt((max - min) + 1) + min;
    }

    private void showQuestion(List<TextParcel> options, final TextParcel answer) {

        // Starting the countdown here means a timer already exists by the time AnswerView can
        // report an answer.
        startQuestionTimer();

        // Clears the correct or wrong text left over from earlier feedback.
        correctText.setText(null);

        questionText.setText(currentQuestion);

        imageResId = QuizActivity.this.resources.getIdentifier(imageName, "raw", QuizActivity.this.getPackageName());

        Log.i("SQUID", imageName);

        Glide.with(this).load(this.imageResId).into(this.questionImage);

        ArrayList<String> strings = new ArrayList<>();

        for (TextParcel option : options) {

            strings.add(option.text);
        }

        // Passes the choice texts and the correct text; AnswerView then decides correctness and
        // calls back onCorrectAnswer or onWrongAnswer.
        this.answerView.setAnswers(strings, answer.text);
    }

    private void startQuestionTimer() {

        // Cancels any running countdown so only one timer can run out.
        if (this.timer != null) {

            timer.cancel();
        }

        timer = new CountDownTimer(11000, 1000){

            @Override
            public void onTick(long millisUntilFinished) {

                // toSeconds truncates, so 10500 ms left shows as 10.
                timerSwitcher.setText(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + " secondes");
            }

            @Override
            public void onFinish() {

                // Posting the timeout result on the shared handler lets showAnswerFeedback remove
                // it if an answer arrives during the extra second.
                handler.postDelayed(new Runnable() {

                    @Override

                    public void run() {

                        showResult(false);
                    }
                }, 1000);
            }

        }.start();
    }

    private void showAnswerFeedback() {

        // Both the colour and the message come from AnswerView's current result.
        correctText.setTextColor(ContextCompat.getColor(getApplicationContext(),

                answerView.isAnswerCorrect() ? R.color.colorCorrect : R.color.colorWrong));

        correctText.setText(answerView.isAnswerCorrect() ? R.string.answer_correct : R.string.answer_wrong);

        timer.cancel();
        // Drops a pending timeout runnable so a late timeout cannot open a second dialog.
        handler.removeCallbacksAndMessages(null);

        // Increments answeredCount.
        answeredCount++;

        showResult(true);
    }

    private void setupSwitchers() {

        timerSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            @Override

            public View makeView() {

                TextView myText = new TextView(QuizActivity.this);

                myText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                myText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

                myText.setTextColor(Color.WHITE);

                return myText;
            }
        });

        coinsSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            @Override

            public View makeView() {

                TextView myText = new TextView(QuizActivity.this);

                myText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                myText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

                myText.setTextColor(Color.WHITE);

                return myText;
            }
        });

        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(this);

        // Shows the stored total under key "point", or 0 if none is stored.
        coinsSwitcher.setText(pre.getInt("point", 0) + " points");

        this.currentQuestion = getIntent().getStringExtra("question");

        this.imageName = getIntent().getStringExtra("img");

        // Routes AnswerView's results to onCorrectAnswer and onWrongAnswer.
        this.answerView.setOnAnswerSelectedListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quiz);

        // Must be set before the task starts, because doInBackground reads it.
        resources = getResources();

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Set before the task runs, since its delayed runnable calls showQuestion through it.
        activity = this;

        bindViews();

        setupSwitchers();

        new LoadQuizTask().execute();
        setupBackButton();
        loadBannerAd();
        loadNativeAd();
        // The ad manager is created here, while the question appears about two seconds after
        // loading; the result dialog's Continue button needs it.
        setupAdManager();
    }

    private void loadNativeAd() {
        CustomBanner banner = findViewById(R.id.customNative);

        banner.configure(
                this,
                AdConfig.quizOneBottomBannerType,
                AdConfig.quizOneBannerId,
                AdConfig.quizOneNativeId
        );
    }

    private void setupAdManager() {

       adManager = new AdManager(this);

        // Preloads using the quizOne flag and id. The Continue button shows an ad using the
        // quizTwo flag and id.
        adManager.loadInterstitial(AdConfig.quizOneInterAdOnOff, AdConfig.quizOneInterId);

        adManager.setAdListener(new AdManager.AdListener() {
            @Override
            public void onAdClosed() {

                // Closing or skipping the ad both move on to the next quiz screen; a failure does
                // nothing.
                openNextQuiz();
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdSkipped() {

                openNextQuiz();
            }
        });

    }


    private void loadBannerAd() {
        CustomBanner banner = findViewById(R.id.customBanner);

        banner.configure(
                this,
                AdConfig.quizOneTopBannerType,
                AdConfig.quizOneBannerId,
                AdConfig.quizOneNativeId
        );
    }


    private void openNextQuiz() {
        launchQuizTwo();
    }



    @Override

    public void onCorrectAnswer() {

        showAnswerFeedback();

        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(this);

        // Example: a stored total of 20 shows 25 points, and 25 is written back. commit writes the
        // value synchronously.
        this.coinsSwitcher.setText((pre.getInt("point", 0) + 5) + " points");

        pre.edit().putInt("point", (pre.getInt("point", 0) + 5)).commit();
    }

    @Override
    public void onWrongAnswer() {

        // Vibrates for 400 ms on a wrong answer before showing the feedback.
        this.vibrator.vibrate(400);

        showAnswerFeedback();
    }

    private void showResult(Boolean showMessage) {

        Log.i("SQUID", "Result : " + this.answerView.isAnswerCorrect());

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // Not cancelable, so only the Continue button leaves the dialog.
        alertDialogBuilder.setCancelable(false);

        // true after an answer, false when the countdown ran out.
        if (showMessage) {

            alertDialogBuilder.setTitle("Result");

            alertDialogBuilder.setMessage(this.answerView.isAnswerCorrect() ? R.string.answer_correct : R.string.answer_wrong);

        } else {

            alertDialogBuilder.setTitle("So sad :(");

            alertDialogBuilder.setMessage("Opps you miss this question!");
        }

        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {

                // The next quiz opens only from the ad listener, on dismiss or skip; with no
                // ad loaded, the ad is skipped.
                adManager.showInterstitial(AdConfig.quizTwoInterAdOnOff, AdConfig.quizTwoInterId);

            }
        });

        this.dialog = alertDialogBuilder.create();

        this.dialog.show();
    }

    private void launchQuizTwo() {

        Intent intent = new Intent(this, QuizActivityTwo.class);

        startActivity(intent);
        // Finishes so that going back from QuizActivityTwo does not return to this question.
        finish();
    }

    @Override
    public void onBackPressed() {

        // Back is replaced by the confirmation dialog; super is not called.
        showExitDialog();
    }

    public void onPause() {

        // Leaving the screen stops the countdown, and nothing restarts it on resume.
        super.onPause();

        // the timer only exists once the first question has been shown
        if (this.timer != null) {

            this.timer.cancel();
        }
    }

    private void exitQuiz() {

        // Once the interstitial closes, opens Home and finishes the quiz.
        adManager.setAdCloseListener(new AdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(QuizActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
        adManager.showLoadedInterstitial();
    }
}
