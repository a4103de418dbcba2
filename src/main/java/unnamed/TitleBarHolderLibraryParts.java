package unnamed;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.teltano.povarenok.R;
import com.teltano.povarenok.feature.main.MainActivity;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Library internals the decompiler merged into TitleBarHolder: appcompat's tint tables
 * (ResourceManagerInternal) and the public-suffix list loader. Nothing in the app calls them; the
 * real libraries do this work. Kept out of the build (see README).
 */
public final class TitleBarHolderLibraryParts {
    public Object owner;
    public Object binding;
    public Object drawableIds;
    public Object tintIds;
    public Object controlIds;
    public Object resourceIds;

    /**
     * Value 1 builds the suffix-list loader state: a flag, a latch that loadSuffixList counts down
     * exactly once, and the asset name. Any other value builds the drawable-id tables that
     * resolveTintList searches.
     */
    public TitleBarHolderLibraryParts(int i) {
        switch (i) {
            case 1:
                this.owner = new AtomicBoolean(false);
                this.binding = new CountDownLatch(1);
                // Asset name that openAssetStream opens, so it must stay a String in this role.
                this.resourceIds = "PublicSuffixDatabase.list";
                break;
            default:
                this.owner = new int[]{R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_textfield_default_mtrl_alpha, R.drawable.abc_ab_share_pack_mtrl_alpha};
                this.binding = new int[]{R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_seekbar_tick_mark_material, R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha, R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
                this.drawableIds = new int[]{R.drawable.abc_textfield_activated_mtrl_alpha, R.drawable.abc_textfield_search_activated_mtrl_alpha, R.drawable.abc_cab_background_top_mtrl_alpha, R.drawable.abc_text_cursor_material, R.drawable.abc_text_select_handle_left_mtrl, R.drawable.abc_text_select_handle_middle_mtrl, R.drawable.abc_text_select_handle_right_mtrl};
                this.tintIds = new int[]{R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg, R.drawable.abc_menu_hardkey_panel_mtrl_mult};
                this.controlIds = new int[]{R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material};
                this.resourceIds = new int[]{R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material, R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};
                break;
        }
    }
    /**
     * Linear scan. An empty array returns false and a null array throws NullPointerException.
     */
    public static boolean containsId(int[] iArr, int i) {
        for (int i2 : iArr) {
            if (i2 == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * ColorStateList uses the first spec that matches, so disabled must come before pressed and
     * focused, and EMPTY_STATE_SET must stay last as the fallback. Pressed and focused both show
     * the highlight composited over the base color.
     */
    public static ColorStateList createButtonTint(Context context, int i) {
        int highlightColor = ThemeColorUtils.getThemeAttrColor(context, R.attr.colorControlHighlight);
        return new ColorStateList(new int[][]{ThemeColorUtils.DISABLED_STATE_SET, ThemeColorUtils.PRESSED_STATE_SET, ThemeColorUtils.FOCUSED_STATE_SET, ThemeColorUtils.EMPTY_STATE_SET}, new int[]{ThemeColorUtils.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal), ColorBlending.compositeColors(highlightColor, i), ColorBlending.compositeColors(highlightColor, i), i});
    }

    /**
     * Layers are background (full star), secondaryProgress (half star) and progress (full star
     * tiled across the width). A drawable is reused only when it is already a bitmap of exactly
     * dimensionPixelSize square; otherwise it is drawn into a new ARGB_8888 bitmap of that size.
     */
    public static LayerDrawable createRatingDrawable(DrawableManager drawableManager, Context context, int i) {
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(i);
        Drawable starDrawable = drawableManager.getDrawable(context, R.drawable.abc_star_black_48dp);
        Drawable halfStarDrawable = drawableManager.getDrawable(context, R.drawable.abc_star_half_black_48dp);
        BitmapDrawable bitmapDrawable;
        BitmapDrawable tiledDrawable;
        if (starDrawable instanceof BitmapDrawable && starDrawable.getIntrinsicWidth() == dimensionPixelSize && starDrawable.getIntrinsicHeight() == dimensionPixelSize) {
            bitmapDrawable = (BitmapDrawable) starDrawable;
            // A separate BitmapDrawable wraps the same bitmap, so the repeat tile mode set below
            // affects only the progress layer and not the background.
            tiledDrawable = new BitmapDrawable(bitmapDrawable.getBitmap());
        } else {
            Bitmap bitmapCreateBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapCreateBitmap);
            starDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            starDrawable.draw(canvas);
            bitmapDrawable = new BitmapDrawable(bitmapCreateBitmap);
            tiledDrawable = new BitmapDrawable(bitmapCreateBitmap);
        }
        tiledDrawable.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable bitmapDrawable2;
        if (halfStarDrawable instanceof BitmapDrawable && halfStarDrawable.getIntrinsicWidth() == dimensionPixelSize && halfStarDrawable.getIntrinsicHeight() == dimensionPixelSize) {
            bitmapDrawable2 = (BitmapDrawable) halfStarDrawable;
        } else {
            Bitmap bitmapCreateBitmap2 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(bitmapCreateBitmap2);
            halfStarDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            halfStarDrawable.draw(canvas2);
            bitmapDrawable2 = new BitmapDrawable(bitmapCreateBitmap2);
        }
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bitmapDrawable, bitmapDrawable2, tiledDrawable});
        // ProgressBar finds its layers by these framework ids, so the order must match the array
        // above.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    public static void applyTint(Drawable drawable, int i, PorterDuff.Mode mode) {
        // mutate keeps the filter off other drawables that share the same constant state. A null
        // mode falls back to DEFAULT_MODE.
        drawable.mutate().setColorFilter(DrawableTintHelper.createColorFilter(i, mode == null ? DrawableTintHelper.DEFAULT_MODE : mode));
    }

    // Rethrows any throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
    /**
     * Specific ids are checked before the shared tables, and the first match wins. Returns null
     * when the id has no tint.
     */
    public ColorStateList resolveTintList(Context context, int i) {
        if (i == R.drawable.abc_edit_text_material) {
            return Intrinsics.getColorStateList(context, R.color.abc_tint_edittext);
        }
        if (i == R.drawable.abc_switch_track_mtrl_alpha) {
            return Intrinsics.getColorStateList(context, R.color.abc_tint_switch_track);
        }
        if (i == R.drawable.abc_switch_thumb_material) {
            int[][] iArr = new int[3][];
            int[] iArr2 = new int[3];
            ColorStateList colorStateList = ThemeColorUtils.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal);
            // If the theme's thumb color is missing or not stateful, the disabled color is derived
            // from the theme attribute. Otherwise it comes from the list's own disabled state.
            // Checked always uses colorControlActivated.
            if (colorStateList == null || !colorStateList.isStateful()) {
                iArr[0] = ThemeColorUtils.DISABLED_STATE_SET;
                iArr2[0] = ThemeColorUtils.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
                iArr[1] = ThemeColorUtils.CHECKED_STATE_SET;
                iArr2[1] = ThemeColorUtils.getThemeAttrColor(context, R.attr.colorControlActivated);
                iArr[2] = ThemeColorUtils.EMPTY_STATE_SET;
                iArr2[2] = ThemeColorUtils.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
            } else {
                iArr[0] = ThemeColorUtils.DISABLED_STATE_SET;
                iArr2[0] = colorStateList.getColorForState(iArr[0], 0);
                iArr[1] = ThemeColorUtils.CHECKED_STATE_SET;
                iArr2[1] = ThemeColorUtils.getThemeAttrColor(context, R.attr.colorControlActivated);
                iArr[2] = ThemeColorUtils.EMPTY_STATE_SET;
                iArr2[2] = colorStateList.getDefaultColor();
            }
            return new ColorStateList(iArr, iArr2);
        }
        if (i == R.drawable.abc_btn_default_mtrl_shape) {
            return createButtonTint(context, ThemeColorUtils.getThemeAttrColor(context, R.attr.colorButtonNormal));
        }
        if (i == R.drawable.abc_btn_borderless_material) {
            // Base color 0 is transparent, so the normal state shows nothing and pressed or
            // focused show the highlight over it.
            return createButtonTint(context, 0);
        }
        if (i == R.drawable.abc_btn_colored_material) {
            return createButtonTint(context, ThemeColorUtils.getThemeAttrColor(context, R.attr.colorAccent));
        }
        // The two spinner drawables bypass the tables and always get abc_tint_spinner.
        if (i != R.drawable.abc_spinner_mtrl_am_alpha && i != R.drawable.abc_spinner_textfield_background_material) {
            // These casts expect the int[] tables from the default constructor.
            if (containsId((int[]) this.binding, i)) {
                return ThemeColorUtils.getThemeAttrColorStateList(context, R.attr.colorControlNormal);
            }
            if (containsId((int[]) this.controlIds, i)) {
                return Intrinsics.getColorStateList(context, R.color.abc_tint_default);
            }
            if (containsId((int[]) this.resourceIds, i)) {
                return Intrinsics.getColorStateList(context, R.color.abc_tint_btn_checkable);
            }
            return i == R.drawable.abc_seekbar_thumb_material ? Intrinsics.getColorStateList(context, R.color.abc_tint_seek_thumb) : null;
        }
        return Intrinsics.getColorStateList(context, R.color.abc_tint_spinner);
    }
    /**
     * Needs the application context of the current platform. When it is missing, the error goes to
     * Failures.error, and null is returned only if that call returns. A null Build.FINGERPRINT is
     * treated as a plain JVM test run, which selects the first message.
     */
    public ByteSource openAssetStream() throws IOException {
        ContextPlatform contextPlatform;
        Context context;
        PlatformBase platform = PlatformBase.current;
        PlatformBase currentPlatform = PlatformBase.current;
        if (currentPlatform != null) {
            // If the current platform is not a ContextPlatform, this cast throws
            // ClassCastException.
            contextPlatform = (ContextPlatform) currentPlatform;
        } else {
            contextPlatform = null;
        }
        AssetManager assets = (contextPlatform == null || (context = contextPlatform.getApplicationContext()) == null) ? null : context.getAssets();
        if (assets == null) {
            if (Build.FINGERPRINT == null) {
                Failures.error("Platform applicationContext not initialized. Possibly running Android unit test without Robolectric. Android tests should run with Robolectric and call OkHttp.initialize before test");
                return null;
            }
            Failures.error("Platform applicationContext not initialized. Startup Initializer possibly disabled, call OkHttp.initialize before test.");
            return null;
        }
        // resourceIds must hold the asset name set by constructor case 1.
        InputStream inputStreamOpen = assets.open((String) this.resourceIds);
        inputStreamOpen.getClass();
        return CoroutineUtils.toSource(inputStreamOpen);
    }
    // Reads two length-prefixed blocks from the asset; the latch is released whether or not reading succeeds.
    public void loadSuffixList() throws IOException {
        try {
            BufferedByteSource source;
            Throwable failure;
            try {
                ByteSource byteSource = openAssetStream();
                source = new BufferedByteSource(byteSource);
            } catch (Throwable th) {
                failure = th;
                ((CountDownLatch) this.binding).countDown();
                throw failure;
            }
            ByteBlock firstBlock;
            ByteBlock secondBlock;
            try {
                // The order matters: each block is its int length followed by that many bytes, and
                // the second block starts right after the first.
                firstBlock = source.readByteBlock(source.readInt());
                secondBlock = source.readByteBlock(source.readInt());
            } catch (Throwable th) {
                // Every failure path counts the latch down exactly once before propagating. The
                // outer catch only rethrows and does not count down again.
                try {
                    throw th;
                } catch (Throwable th2) {
                    try {
                        CloseableUtils.closeFinally(source, th);
                        throw th2;
                    } catch (Throwable th3) {
                        failure = th3;
                        ((CountDownLatch) this.binding).countDown();
                        throw failure;
                    }
                }
            }
            try {
                source.close();
                // Both blocks are published under one lock, so a reader holding this monitor sees
                // both or neither.
                synchronized (this) {
                    firstBlock.getClass();
                    this.drawableIds = firstBlock;
                    secondBlock.getClass();
                    this.tintIds = secondBlock;
                }
            } catch (Throwable th) {
                failure = th;
                ((CountDownLatch) this.binding).countDown();
                throw failure;
            }
            ((CountDownLatch) this.binding).countDown();
        } catch (Throwable undeclared) {
            // Passes checked exceptions such as IOException through unchanged, without wrapping
            // them.
            throw rethrowUnchecked(undeclared);
        }
    }
}
