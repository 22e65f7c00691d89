/*
 * Chooses a system bar controller by API level at construction and forwards show, hide and light
 * status or navigation bar requests to it. From API 30, and always for the deprecated constructor,
 * calls go to the platform WindowInsetsController. When a Window was given, the window's decor
 * view flags are also updated. Below 30 the same requests are carried out with Window flags and
 * decor view system UI visibility bits. Every controller's show and hide also reach the
 * InsetsHelper's delegate.
 */
package app.ui.compat;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import collection.SmallArrayMap;

public final class WindowInsetsControllerCompat {
    public final BaseController impl;

    public WindowInsetsControllerCompat(Window window, View view) {
        InsetsHelper insetsHelper = new InsetsHelper(view);
        // Checked from the highest level down so a device gets the newest applicable controller;
        // API 33 gets InsetsControllerImpl and API 24 gets Api23Controller.
        if (Build.VERSION.SDK_INT >= 35) {
            this.impl = new Api35Controller(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new InsetsControllerImpl(window, insetsHelper);
        } else if (Build.VERSION.SDK_INT >= 26) {
            this.impl = new Api26Controller(window, insetsHelper);
        } else {
            this.impl = new Api23Controller(window, insetsHelper);
        }
    }

    /**
     * No Window is available on this path, so the setters skip the decor view flag updates and
     * only the platform controller changes.
     */
    @Deprecated
    public WindowInsetsControllerCompat(WindowInsetsController windowInsetsController) {
        if (Build.VERSION.SDK_INT >= 35) {
            this.impl = new Api35Controller(windowInsetsController, new InsetsHelper(windowInsetsController));
        } else {
            this.impl = new InsetsControllerImpl(windowInsetsController, new InsetsHelper(windowInsetsController));
        }
    }

    /**
     * Reads the light status bar appearance bit (8) straight from the controller, without the
     * AppearanceRefresher.refresh call its parent makes first.
     */
    public static final class Api35Controller extends Api30Controller {
        @Override
        public final boolean isLightStatusBars() {
            return (this.controller.getSystemBarsAppearance() & 8) != 0;
        }

        public Api35Controller(Window window, InsetsHelper insetsHelper) {
            super(window, insetsHelper);
        }

        public Api35Controller(WindowInsetsController windowInsetsController, InsetsHelper insetsHelper) {
            super(windowInsetsController, insetsHelper);
        }
    }

    /**
     * Each default throws a NullPointerException via throw null, except setLightNavigationBars,
     * which does nothing. Api23Controller, used below API 26, inherits that empty method, so light
     * navigation bar requests have no effect there.
     */
    public static class BaseController {
        public void hide() {
            throw null;
        }

        public boolean isLightStatusBars() {
            throw null;
        }

        public void setLightStatusBars(boolean z) {
            throw null;
        }

        public void setLightNavigationBars(boolean z) {
        }

        public void show() {
            throw null;
        }
    }

    /**
     * Drives the platform WindowInsetsController; window stays null unless the Window constructor
     * was used.
     */
    public static class InsetsControllerImpl extends BaseController {
        public final WindowInsetsController controller;
        public final InsetsHelper compat;
        public Window window;

        public InsetsControllerImpl(WindowInsetsController windowInsetsController, InsetsHelper insetsHelper) {
            new SmallArrayMap<>();
            this.controller = windowInsetsController;
            this.compat = insetsHelper;
        }

        /**
         * Storing the window after delegating lets the setters keep the legacy decor view flags in
         * step with the appearance.
         */
        public InsetsControllerImpl(Window window, InsetsHelper insetsHelper) {
            this(window.getInsetsController(), insetsHelper);
            this.window = window;
        }

        @Override
        public final void hide() {
            this.compat.delegate.hide();
            this.controller.hide(0);
        }

        @Override
        public boolean isLightStatusBars() {
            AppearanceRefresher.refresh(this.controller);
            return (this.controller.getSystemBarsAppearance() & 8) != 0;
        }

        @Override
        public final void setLightStatusBars(boolean z) {
            // Sets or clears both the decor view light status flag 8192 and the controller's
            // appearance. -8193 is ~8192, so 8208 & -8193 leaves 16 and no other bit is touched.
            if (z) {
                Window window = this.window;
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
                }
                StatusBarAppearanceHelper.setLightStatusBar(this.controller);
                return;
            }
            Window window2 = this.window;
            if (window2 != null) {
                View decorView2 = window2.getDecorView();
                decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & -8193);
            }
            LightStatusBarHelper.clearLightStatusBar(this.controller);
        }

        @Override
        public final void setLightNavigationBars(boolean z) {
            // Mirrors setLightStatusBars with flag 16; -17 is ~16.
            if (z) {
                Window window = this.window;
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
                }
                LightNavigationBarHelper.setLightNavigationBar(this.controller);
                return;
            }
            Window window2 = this.window;
            if (window2 != null) {
                View decorView2 = window2.getDecorView();
                decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & -17);
            }
            NavigationBarAppearanceHelper.clearLightNavigationBar(this.controller);
        }

        @Override
        public final void show() {
            this.compat.delegate.show();
            this.controller.show(0);
        }
    }

    /**
     * Adds no behaviour; it passes both constructor forms through and is the parent of
     * Api35Controller.
     */
    public static class Api30Controller extends InsetsControllerImpl {
        public Api30Controller(Window window, InsetsHelper insetsHelper) {
            super(window, insetsHelper);
        }

        public Api30Controller(WindowInsetsController windowInsetsController, InsetsHelper insetsHelper) {
            super(windowInsetsController, insetsHelper);
        }
    }

    public static final class Api26Controller extends Api23Controller {
        @Override
        public final void setLightNavigationBars(boolean z) {
            // Clears FLAG_TRANSLUCENT_NAVIGATION (134217728) and adds
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS (Integer.MIN_VALUE) before setting
            // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR (16). The light flag applies only to a window
            // that draws the bar background and is not translucent. Turning it off clears only the
            // UI flag.
            if (z) {
                Window window = this.window;
                window.clearFlags(134217728);
                window.addFlags(Integer.MIN_VALUE);
                addSystemUiFlag(16);
                return;
            }
            clearSystemUiFlag(16);
        }

        public Api26Controller(Window window, InsetsHelper insetsHelper) {
            super(window, insetsHelper);
        }
    }

    public static class Api23Controller extends WindowControllerImpl {
        @Override
        public final void setLightStatusBars(boolean z) {
            // Same sequence for the status bar: FLAG_TRANSLUCENT_STATUS (67108864) is cleared and
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (8192) is set; turning it off leaves the window
            // flags alone.
            if (z) {
                Window window = this.window;
                window.clearFlags(67108864);
                window.addFlags(Integer.MIN_VALUE);
                addSystemUiFlag(8192);
                return;
            }
            clearSystemUiFlag(8192);
        }

        public Api23Controller(Window window, InsetsHelper insetsHelper) {
            super(window, insetsHelper);
        }

        @Override
        public final boolean isLightStatusBars() {
            return (this.window.getDecorView().getSystemUiVisibility() & 8192) != 0;
        }
    }

    /**
     * Shared base for API levels below 30, acting on the Window and its decor view system UI
     * visibility.
     */
    public static class WindowControllerImpl extends BaseController {
        public final InsetsHelper compat;
        public final Window window;

        public WindowControllerImpl(Window window, InsetsHelper insetsHelper) {
            this.window = window;
            this.compat = insetsHelper;
        }

        /**
         * Reads the current visibility and ORs in the given bits, so other flags stay as they are.
         */
        public final void addSystemUiFlag(int i) {
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(i | decorView.getSystemUiVisibility());
        }

        /**
         * ANDs with the complement, so only the given bits drop: clearing 8192 from 8196 leaves 4.
         */
        public final void clearSystemUiFlag(int i) {
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility((~i) & decorView.getSystemUiVisibility());
        }

        @Override
        public final void hide() {
            // Walks the single-bit values 1, 2, 4 up to 512 and acts on those inside the mask 8.
            // With that mask only i == 8 passes, which hides the helper's delegate.
            int i = 1;
            while (i <= 512) {
                if ((8 & i) != 0) {
                    if (i == 1) {
                        addSystemUiFlag(4);
                    } else if (i == 2) {
                        addSystemUiFlag(2);
                    } else if (i == 8) {
                        this.compat.delegate.hide();
                    }
                }
                i <<= 1;
            }
        }

        @Override
        public final void show() {
            // Same walk as hide; only i == 8 passes the mask, so the helper's delegate is shown.
            int i = 1;
            while (i <= 512) {
                if ((8 & i) != 0) {
                    if (i == 1) {
                        clearSystemUiFlag(4);
                        this.window.clearFlags(1024);
                    } else if (i == 2) {
                        clearSystemUiFlag(2);
                    } else if (i == 8) {
                        this.compat.delegate.show();
                    }
                }
                i <<= 1;
            }
        }
    }
}
