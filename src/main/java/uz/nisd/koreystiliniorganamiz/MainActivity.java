package uz.nisd.koreystiliniorganamiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import uz.nisd.koreystiliniorganamiz.splash.BaseActivity;

/**
 * The menu that the splash opens: one button for each screen. Back on a screen, which finishes
 * it, comes back here.
 */
public class MainActivity extends BaseActivity {

    private Button btnAlphabet, btnKoreanNumber, btnChineseNumber, btnColor, btnShapes, btnWeather, btnDays,
            btnWriteLetters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        btnAlphabet = findViewById(R.id.btnAlphabet);
        btnKoreanNumber = findViewById(R.id.btnKoreanNumber);
        btnChineseNumber = findViewById(R.id.btnChineseNumber);
        btnColor = findViewById(R.id.btnColor);
        btnShapes = findViewById(R.id.btnShapes);
        btnWeather = findViewById(R.id.btnWeather);
        btnDays = findViewById(R.id.btnDays);
        btnWriteLetters = findViewById(R.id.btnWriteLetters);

        opens(btnAlphabet, AlphabetActivity.class);
        opens(btnKoreanNumber, KoeranNumberActivity.class);
        opens(btnChineseNumber, ChineseNumberActivity.class);
        opens(btnColor, ColorActivity.class);
        opens(btnShapes, ShapesActivity.class);
        opens(btnWeather, WeatherActivity.class);
        opens(btnDays, DaysActivity.class);
        opens(btnWriteLetters, DrawingLettersActivity.class);
        btnWriteLetters.setTypeface(boldTypeface);
    }

    /**
     * Sets the button in the regular font and makes a tap on it open the given screen.
     */
    private void opens(Button button, final Class<?> screen) {
        button.setTypeface(regularTypeface);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
