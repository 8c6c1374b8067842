/*
 * Called each time the window applies insets, not only once, with the per-side safe area in
 * pixels.
 */
package com.jaltevia.callback;

import com.jaltevia.bean.SafeInsetsBean;

/**
 * Receives the window's safe-area insets.
 */
public interface SafeInsetsCB {
	void onSuccess(SafeInsetsBean safeInsets);
}
