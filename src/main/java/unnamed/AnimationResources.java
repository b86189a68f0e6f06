package unnamed;

import sg.com.selsadex.appbt.R;

/**
 * Animations of the reader's article top bar. Each field is the program's resource id of the same name.
 */
public final class AnimationResources {
    public static final int image_button_feedback = R.anim.image_button_feedback;

    private AnimationResources() {
    }
}
