package briviza.joshfd.soahd.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

/**
 * The on-screen Gujarati keyboard of the text screens (layouts keyboardView and bkeyboardView).
 */
public class GujaratiKeyboardView extends KeyboardView {

    public GujaratiKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the keyboard visible and plays the given animation on it.
     */
    public void showWithAnimation(Animation animation) {
        setVisibility(View.VISIBLE);
        startAnimation(animation);
    }
}
