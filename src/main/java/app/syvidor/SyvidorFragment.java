/*
 * Builds a scrolling text screen whose content and font come from two saved preferences, read once
 * when the view is created. The language preference picks a string resource and, for some
 * languages, an asset typeface or a size. The font-size preference then sets the size. Both
 * lookups return "-1" when unset, which matches no case, so a fresh install shows the Sanskrit
 * text at size 20.
 */
package app.syvidor;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import melnovo.example.com.bhajagovindam.R;

public class SyvidorFragment extends Fragment {
    public View rootView;
    public TextView syvidorText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; the fragment host adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_syvidor, container, false);
        syvidorText = rootView.findViewById(R.id.syvidorText);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Values must match the case labels exactly, including the native-script prefixes; any
        // other string falls to the default branch.
        String preferredLanguage = preferences.getString("preferred_language", "-1");
        String preferredSyvidorSize = preferences.getString("preferred_fontsize_syvidor", "-1");

        switch (preferredLanguage) {
            case "Gujarati":
                syvidorText.setText(R.string.syvidor_gujarati);
                // The font file is loaded from the app's assets each time the view is created; the
                // typeFace variable declared here is reused by the Odiya case.
                Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lohit-Gujarati.ttf");
                syvidorText.setTypeface(typeFace);
                break;
            case "Odiya":
                syvidorText.setText(R.string.syvidor_odiya);
                typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Ananta.ttf");
                syvidorText.setTypeface(typeFace);
                break;
            case "മലയാളം - Malayalam":
                syvidorText.setText(R.string.syvidor_malayalam);
                syvidorText.setTextSize(18);
                break;
            case "తెలుగు - Telugu":
                syvidorText.setText(R.string.syvidor_telugu);
                syvidorText.setTextSize(18);
                break;
            case "தமிழ் - Tamil":
                syvidorText.setText(R.string.syvidor_tamil);
                break;
            case "ಕನ್ನಡ - Kannada":
                syvidorText.setText(R.string.syvidor_kannada);
                syvidorText.setTextSize(18);
                break;
            case "English":
                syvidorText.setText(R.string.syvidor_english);
                break;
            case "संस्कृतम् - Sanskrit":
                syvidorText.setText(R.string.syvidor_sanskrit);
                break;
            case "বাংলা - Bengali":
                syvidorText.setText(R.string.syvidor_bengali);
                break;
            default:
                syvidorText.setText(R.string.syvidor_sanskrit);
                syvidorText.setTextSize(24);
                break;

        }
        // Runs after the language switch and sets a size in every branch, including default, so
        // the size chosen here is the one displayed. Sizes are in scaled pixels, the unit
        // setTextSize uses by default.
        switch (preferredSyvidorSize) {
            case "Small":
                syvidorText.setTextSize(18);
                break;
            case "Medium":
                syvidorText.setTextSize(20);
                break;
            case "Large":
                syvidorText.setTextSize(22);
                break;
            case "Very Large":
                syvidorText.setTextSize(26);
                break;
            default:
                syvidorText.setTextSize(20);
                break;

        }
        // Lets the TextView scroll its text in place when the text is taller than the view.
        syvidorText.setMovementMethod(new ScrollingMovementMethod());
        return rootView;
    }

}
