/*
 * Runs a single timed quiz round. A background task reads the bundled asset quiz.json, picks one
 * entry at random and fills the question, image name and choices; two seconds later showQuestion
 * draws them and starts an 11-second countdown. Answering through AnswerView and letting the timer
 * run out both end in a non-cancelable result dialog, and a correct answer also adds 5 to the
 * "point" total kept in default SharedPreferences. Continue shows an interstitial whose close or
 * skip restarts QuizActivity, while Exit in the back dialog goes home through the loaded
 * interstitial. Both paths use adManager, so initInterstitialAd must have run before any dialog
 * button is pressed.
 */
package com.elnenex.modtipshappy.activity;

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
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdConfig;
import app.ads.AdManager;
import app.model.TextParcel;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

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

public class QuizActivityTwo extends AppCompatActivity implements AnswerView.AnswerListener {

    /**
     * Static, so the parsed list is held at class level and is reassigned by each QuizLoadTask
     * run.
     */
    public static JSONArray quizArray;
    /**
     * question and imageName start from the launching intent in setupSwitchers and are overwritten
     * by QuizLoadTask when the JSON parse reaches them.
     */
    public String question;
    public String imageName;
    public int imageResId;
    public ImageView quizImage;
    public TextView questionView;
    public TextView correctView;
    public CountDownTimer countDownTimer;
    public AnswerView answerView;
    public TextSwitcher coinsSwitcher;
    public TextSwitcher timerSwitcher;
    public ImageView backButton;
    public AdManager adManager;
    /**
     * Incremented once per answer in handleAnswerResult; a timeout does not pass through there, so
     * it is not counted.
     */
    public int answeredCount;
    public Vibrator vibrator;
    /**
     * Held so the load task's delayed runnable can call showQuestion on this instance.
     */
    public QuizActivityTwo activity;
    public Resources resources;
    /**
     * Created on the main thread, so the timeout runnable posted by onFinish runs there;
     * handleAnswerResult clears it to drop a pending timeout dialog.
     */
    public Handler handler = new Handler();
    public AlertDialog resultDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        resources = getResources();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        activity = this;
        // Views must be bound before setupSwitchers and setupBackButton touch them, and the
        // switcher factories must exist before any setText on the switchers.
        bindViews();
        setupSwitchers();
        // Loading runs off the main thread; the question appears about two seconds after parsing
        // finishes, through onPostExecute.
        new QuizLoadTask().execute();
        setupBackButton();
        loadBannerAd();
        loadNativeAd();
        initInterstitialAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer only exists once the first question has been shown
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
       showExitDialog();
    }

    public final void showExitDialog() {
        // Exit goes home only through goHome's interstitial; No just dismisses, and the countdown
        // keeps running behind the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(QuizActivityTwo.this, R.style.AppAlertDialog);
        builder.setTitle("Quite Quiz");
        builder.setMessage("Are you sure you want to exit quiz?");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goHome();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public final void setupBackButton() {
        // The on-screen back arrow takes the same path as the system back key, so both open the
        // exit dialog.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onCorrectAnswer() {
        // handleAnswerResult runs before the points change. Example: a stored total of 20 shows
        // "25 points" and writes 25; commit writes synchronously.
        handleAnswerResult();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int correctPoint = 5;
        coinsSwitcher.setText((prefs.getInt("point", 0) + correctPoint) + " points");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("point", prefs.getInt("point", 0) + correctPoint);
        editor.commit();
    }


    @Override
    public void onWrongAnswer() {
        // Vibrate for 400 milliseconds
        vibrator.vibrate(400);
        handleAnswerResult();
    }

    public final void goHome() {
        // The close listener is replaced on each call, and HomeActivity opens only from its
        // onAdClosed callback.
        adManager.setAdCloseListener(new AdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(QuizActivityTwo.this, HomeActivity.class));
                finish();
            }
        });
        adManager.showLoadedInterstitial();
    }
    public final void bindViews() {
        backButton = findViewById(R.id.ivBack);
        quizImage = findViewById(R.id.ivQuizImg);
        questionView = findViewById(R.id.tvQuestion);
        correctView = findViewById(R.id.text_correct);
        answerView = findViewById(R.id.answer_select);
        coinsSwitcher = findViewById(R.id.tvCoins);
        timerSwitcher = findViewById(R.id.textTimer);
    }

    /**
     * Shared by both answer callbacks: it colours the inline verdict, stops the timer, removes any
     * pending timeout runnable so the "missed" dialog cannot follow, counts the answer and shows
     * the answered dialog. countDownTimer is non-null here only if showQuestion has already run.
     */
    public final void handleAnswerResult() {
        int color;
        if (answerView.isAnswerCorrect()) {
            color = ContextCompat.getColor(getApplicationContext(), R.color.colorCorrect);
        } else {
            color = ContextCompat.getColor(getApplicationContext(), R.color.colorWrong);
        }
        correctView.setTextColor(color);
        correctView.setText(answerView.isAnswerCorrect() ? R.string.answer_correct : R.string.answer_wrong);
        countDownTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        answeredCount++;
        showResultDialog(true);
    }

    public final void startCountdown() {
        if (countDownTimer != null) countDownTimer.cancel();
        // 11000 ms in total with 1000 ms ticks; toSeconds truncates, so 10999 ms left shows as "10
        // secondes". Any earlier timer is cancelled first so that two timers never tick into the
        // same switcher.
        countDownTimer = new CountDownTimer(11000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerSwitcher.setText(
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                + " secondes"
                );
            }

            @Override
            public void onFinish() {
                // The timeout dialog waits one more second, and removeCallbacksAndMessages in
                // handleAnswerResult drops it if an answer lands in that gap.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showResultDialog(false);
                    }
                }, 1000);

            }
        }.start();

    }

    public final void setupSwitchers() {
        // A TextSwitcher needs a factory, which builds the views it swaps between, before setText
        // can be called; timer text is 13 sp and points text is 15 sp.
        timerSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView t = new TextView(QuizActivityTwo.this);
                t.setTextSize(13);
                t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                t.setTextColor(Color.WHITE);
                return t;
            }
        });
        coinsSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView t = new TextView(QuizActivityTwo.this);
                t.setTextSize(15);
                t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                t.setTextColor(Color.WHITE);
                return t;
            }
        });
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        coinsSwitcher.setText(prefs.getInt("point", 0) + " points");
        // These intent extras are used only until QuizLoadTask replaces them with the chosen JSON
        // entry's values. Registering this activity as the listener lets AnswerView call
        // onCorrectAnswer or onWrongAnswer.
        question = getIntent().getStringExtra("question");
        imageName = getIntent().getStringExtra("img");
        answerView.setOnAnswerSelectedListener(this);
    }

    /**
     * Inclusive at both ends: min 0 and max 9 give nextInt(10) + 0, so 0 through 9. A fresh Random
     * is made on each call.
     */
    public final int randomInRange(int min, int max) {
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    public final void showQuestion(List<TextParcel> listChoice, TextParcel correctChoice) {
        // Starting the countdown here ties the 11 seconds to the moment the question becomes
        // visible, and the verdict text left from before is cleared.
        startCountdown();
        correctView.setText(null);
        questionView.setText(question);
        // The image is looked up by file name among raw resources; getIdentifier returns 0 when no
        // such name exists.
        imageResId = resources.getIdentifier(imageName, "raw", getPackageName());
        Log.i("SQUID", imageName);
        Glide.with(this).load(imageResId).into(quizImage);
        // Only the choice texts go to AnswerView, together with the correct choice's text.
        ArrayList<String> allText = new ArrayList<>();
        for (TextParcel textParcel: listChoice) {
            allText.add(textParcel.text);
        }
        answerView.setAnswers(allText, correctChoice.text);
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. On any
     * exception it returns null, and the JSONArray constructor in the task then throws into that
     * task's catch.
     */
    public final String readQuizJson() {
        String json = null;
        try {
            InputStream is = getAssets().open("quiz.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * answered is true when called from handleAnswerResult and false when called from the timeout.
     * The dialog cannot be cancelled, which leaves only Continue, and Continue hands off to the
     * interstitial listener set in initInterstitialAd.
     */
    public final void showResultDialog(Boolean answered) {
        Log.i("SQUID", "Result : " + answerView.isAnswerCorrect());
        AlertDialog.Builder builder = new AlertDialog.Builder(QuizActivityTwo.this);
        builder.setCancelable(false);
        if (answered) {
            builder.setTitle("Result");
            int msg = answerView.isAnswerCorrect() ? R.string.answer_correct : R.string.answer_wrong;
            builder.setMessage(msg);
        } else {
            builder.setTitle("So sad :(");
            builder.setMessage("Opps you miss this question!");
        }
        builder.setCancelable(false);
        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                adManager.showInterstitial(AdConfig.quizOneInterAdOnOff, AdConfig.quizOneInterId);
            }
        });
        resultDialog = builder.create();
        resultDialog.show();
    }

    /**
     * Finishing here drops this round, so the next round starts as a fresh QuizActivity.
     */
    public final void startQuizActivity() {
        startActivity(new Intent(QuizActivityTwo.this, QuizActivity.class));
        finish();
    }

    /**
     * The top and bottom slots share the same banner and native ids and differ only in their view
     * and type setting.
     */
    public final void loadBannerAd() {
        CustomBanner banner = findViewById(R.id.customBanner);
        banner.configure(this, AdConfig.quizTwoTopBannerType, AdConfig.quizTwoBannerId, AdConfig.quizTwoNativeId);
    }

    public final void loadNativeAd() {
        CustomBanner banner = findViewById(R.id.customNative);
        banner.configure(this, AdConfig.quizTwoBottomBannerType, AdConfig.quizTwoBannerId, AdConfig.quizTwoNativeId);
    }

    /**
     * Creates adManager, which goHome and the result dialog both depend on, and starts loading the
     * interstitial early so it can be ready by the time a dialog button is pressed.
     */
    public final void initInterstitialAd() {
        adManager = new AdManager(this);
        adManager.loadInterstitial(AdConfig.quizTwoInterAdOnOff, AdConfig.quizTwoInterId);
        // onAdFailed does nothing: with no ad loaded, Continue skips the ad and opens QuizActivity.
        adManager.setAdListener(new AdManager.AdListener() {
            @Override
            public void onAdClosed() {
                startQuizActivity();
            }

            @Override
            public void onAdSkipped() {
                startQuizActivity();
            }

            @Override
            public void onAdFailed() {

            }
        });
    }

    /**
     * Parses quiz.json on a background thread and hands the chosen entry to showQuestion on the
     * main thread. Each entry is read for "question", "img", the correct answer "rep" and the
     * choice array "prop". The task writes the activity's question, imageName and imageResId
     * fields, which showQuestion reads after onPostExecute.
     */
    public class QuizLoadTask extends AsyncTask<Void, Integer, Void> {
        public ArrayList<TextParcel> choices = null;
        public JSONArray propArray;
        public TextParcel answer;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Pick a random question from the bundled quiz file
                quizArray = new JSONArray(readQuizJson());
                choices = new ArrayList<>();
                JSONObject current = quizArray.getJSONObject(randomInRange(0, quizArray.length()-1));
                answer = new TextParcel(current.getString("rep"));
                propArray = current.getJSONArray("prop");
                question = current.getString("question");
                imageName = current.getString("img");
                imageResId = resources.getIdentifier(imageName, "raw", getPackageName());
                // Choices keep the order they have in the JSON "prop" array.
                for (int  i = 0; i < propArray.length(); i++) {
                    choices.add(new TextParcel(propArray.getString(i)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // onPostExecute runs on the main thread, so this Handler posts there; the 2000 ms
            // delay holds back the question and its countdown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.showQuestion(choices, answer);
                }
            }, 2000);

        }
    }
}
