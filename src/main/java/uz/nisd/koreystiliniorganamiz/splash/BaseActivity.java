/*
 * Lays out the app name as a block of coloured letter tiles for subclasses to animate, and loads
 * the shared fonts those tiles use. onCreate fills the static typefaces, so it must run before
 * constructTitle, which reads titleTypeface. constructTitle splits the title into words, makes one
 * centred horizontal row per word inside the given container, and inflates one tile per letter. It
 * returns the tiles in reading order across all rows.
 */
package uz.nisd.koreystiliniorganamiz.splash;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uz.nisd.koreystiliniorganamiz.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so every activity shares them; each BaseActivity onCreate loads them again from
     * assets.
     */
    public static Typeface regularTypeface;
    public static Typeface boldTypeface;
    public static Typeface titleTypeface;

    /**
     * RGB triples, one per letter of the whole title in order, indexed by the running letter count
     * rather than per word.
     */
    protected int[][] colors = {{165, 189, 58}, {219, 150, 0}, {236, 204, 54}, {193, 33, 68}, {19, 104, 167}, {173, 59, 156}, {53, 131, 164}, {40, 175, 161}, {165, 111, 35}, {128, 90, 176}, {173, 90, 96}, {133, 32, 51}, {183, 92, 47}, {219, 27, 158},
            {40, 43, 177}, {65, 194, 126}, {165, 111, 35}, {19, 104, 167}, {165, 189, 58}, {190, 106, 37}, {45, 231, 194}, {255, 115, 240}, {49, 18, 184}, {51, 129, 148}, {172, 78, 15},
            {29, 103, 27}, {139, 139, 139}, {193, 8, 91}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");
        titleTypeface = Typeface.createFromAsset(getAssets(), "fonts/Kroftsmann.ttf");
    }

    /**
     * Adds the rows directly to titleContainer and also returns the tiles, so callers can animate
     * each letter.
     */
    protected List<View> constructTitle(ViewGroup titleContainer) {
        String str = getString(R.string.app_name);
        // Splits on runs of whitespace, so repeated spaces never produce empty words or empty
        // rows.
        String words[] = str.split("\\s+");
        int totalCount = 0;

        List<View> letterList = new ArrayList<>();
        int width = getResources().getDimensionPixelSize(R.dimen.logo_letter_box_width);
        int xSpace = getResources().getDimensionPixelSize(R.dimen.logo_letter_x_spacing);
        int ySpace = getResources().getDimensionPixelSize(R.dimen.logo_letter_y_spacing);

        // For more than five words findGreatest returns 0, so the narrowing below never applies.
        int greatestNumOfLetters = findGreatest(words);
        if (greatestNumOfLetters >= 9) {
            // Compound assignment truncates back to int: a width of 100 becomes 92 and an xSpace
            // of 10 becomes 5, to fit rows of nine or more letters.
            width *= 0.92;
            xSpace *= 0.5;
        }

        for (int i = 0; i < words.length; i++) {
            LinearLayout parentLL = new LinearLayout(this);
            parentLL.setGravity(Gravity.CENTER_HORIZONTAL);
            parentLL.setOrientation(LinearLayout.HORIZONTAL);
            titleContainer.addView(parentLL);

            for (int j = 0; j < words[i].length(); j++) {
                View letterView = getTextView(parentLL);
                TextView topTextView = letterView.findViewById(R.id.upper);
                TextView bottomTextView = letterView.findViewById(R.id.lower);

                int red = colors[totalCount][0];
                int green = colors[totalCount][1];
                int blue = colors[totalCount][2];

                int originalBaseColor = Color.rgb(red, green, blue);
                // Same hue at 70% brightness for the lower text, each channel truncated: (165,
                // 189, 58) gives (115, 132, 40).
                int newBaseColor = Color.rgb((int) (red * 0.7), (int) (green * 0.7), (int) (blue * 0.7));

                topTextView.setTextColor(originalBaseColor);
                bottomTextView.setTextColor(newBaseColor);

                topTextView.setTypeface(titleTypeface);
                bottomTextView.setTypeface(titleTypeface);

                String letter = new String(new char[]{words[i].charAt(j)});
                topTextView.setText(letter);
                bottomTextView.setText(letter);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                layoutParams.leftMargin = xSpace;
                layoutParams.topMargin = ySpace;
                layoutParams.width = width;
                // Keeps tiles at a 1.2 height-to-width ratio, truncated: a width of 92 gives a
                // height of 110.
                layoutParams.height = Double.valueOf(layoutParams.width * 1.2).intValue();
                letterView.setLayoutParams(layoutParams);

                parentLL.addView(letterView);
                letterList.add(letterView);
                // Not reset per word, so colours keep advancing across rows instead of restarting
                // on each line.
                totalCount++;
            }
        }
        return letterList;
    }

    private View getTextView(ViewGroup parentLL) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent, so the view is unattached and carries no layout params;
        // constructTitle sets them and adds it to the row.
        View view = inflater.inflate(R.layout.logo_letter, null);
        return view;
    }

    /**
     * Returns the longest word length for one to five words, and 0 for any other count.
     */
    private int findGreatest(String[] words) {
        if (words.length == 1) {
            return words[0].length();
        } else if (words.length == 2) {
            return Math.max(words[0].length(), words[1].length());
        } else if (words.length == 3) {
            return Math.max(Math.max(words[0].length(), words[1].length()), words[2].length());
        } else if (words.length == 4) {
            return Math.max(Math.max(Math.max(words[0].length(), words[1].length()), words[2].length()), words[3].length());
        } else if (words.length == 5) {
            return Math.max(Math.max(Math.max(Math.max(words[0].length(), words[1].length()), words[2].length()), words[3].length()), words[4].length());
        }
        return 0;
    }
}
