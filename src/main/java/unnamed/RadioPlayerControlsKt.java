/*
 * Draws a three-slot media control row: a previous button with its label, a playback toggle, and a
 * next button with its label. RadioPlayerControls first builds a $dirty bitmask from $changed,
 * $default and the composer's change checks, then either skips its group or fills in defaults and
 * emits the Row, Column and Box nodes. The theme is read once per run and captured by every
 * content lambda, and the *Lambda wrappers route those lambdas to the icon functions. Taps on
 * previous and next pass through onPreviousClicked and onNextClicked, which drop the tap while the
 * matching disabled flag is set. After each run, a restart lambda is registered that re-enters
 * through restartRadioPlayerControls.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.ComposeUiNode;

import com.selsadex.amplifyplayer.UIPlaybackState;

/**
 * Holds only static functions, and being abstract it cannot be instantiated directly.
 */
abstract public class RadioPlayerControlsKt {
   /**
    * Recompose-scope entry point, which rebuilds the original call from captured values;
    * updateChangedFlags with bit 0 set makes the second argument of shouldExecute nonzero on this
    * re-entry, and $force is not read.
    */
   public static Unit restartRadioPlayerControls(final UIPlaybackState playbackState, final Function0 onPlaybackToggle, Modifier modifier, boolean previousDisabled, boolean nextDisabled, Function0 onPrevious, Function0 onNext, String previousLabel, String nextLabel, int $changed, int $default, Composer $composer, int $force) {
      RadioPlayerControls(playbackState, onPlaybackToggle, modifier, previousDisabled, nextDisabled, onPrevious, onNext, previousLabel, nextLabel, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
      return Unit.INSTANCE;
   }

   /**
    * Adapts nextIcon to the (composer, changed) shape that the remembered composable lambdas call;
    * the other two wrappers below do the same for their icons.
    */
   public static Unit nextIconLambda(PlayerTheme theme, Modifier iconModifier, boolean nextDisabled, Composer $composer, int $changed) {
      return nextIcon(theme, iconModifier, nextDisabled, $composer, $changed);
   }

   public static Unit previousIconLambda(PlayerTheme theme, Modifier iconModifier, boolean previousDisabled, Composer $composer, int $changed) {
      return previousIcon(theme, iconModifier, previousDisabled, $composer, $changed);
   }

   public static Unit playbackIconLambda(UIPlaybackState playbackState, PlayerTheme theme, Composer $composer, int $changed) {
      return playbackIcon(playbackState, theme, $composer, $changed);
   }

   /**
    * playbackState and onPlaybackToggle must be non-null. Each set $default bit picks a default:
    * 0x4 modifier, 0x8 previousDisabled, 0x10 nextDisabled, 0x20 onPrevious, 0x40 onNext, 0x80
    * previousLabel, 0x100 nextLabel.
    */
   public static final void RadioPlayerControls(final UIPlaybackState playbackState, final Function0 onPlaybackToggle, Modifier modifier, boolean previousDisabled, boolean nextDisabled, Function0 onPrevious, Function0 onNext, String previousLabel, String nextLabel, Composer $composer, final int $changed, final int $default) {
      int $dirty = $changed;
      // getClass throws NullPointerException on a null argument before any group is started, so a
      // null fails fast.
      playbackState.getClass();
      onPlaybackToggle.getClass();
      Composer $composer2 = $composer.startRestartGroup(277040122);
      // Each parameter gets its own bits in $dirty telling whether it changed or was defaulted.
      if (($changed & 6) == 0) {
         // Each parameter owns a 3-bit slot starting at bit 1 (bit 0 is the force flag); in its
         // two change bits, 2 means same, 4 means different and 6 means static, and an enum
         // compares by ordinal here.
         $dirty = ($composer2.changed(playbackState.ordinal()) ? 4 : 2) | $changed;
      }
      if (($changed & 0x30) == 0) {
         $dirty |= $composer2.changedInstance(onPlaybackToggle) ? 32 : 16;
      }
      int modifierDefaulted = $default & 4;
      Modifier modifier2;
      if (modifierDefaulted != 0) {
         // A defaulted parameter gets both change bits (0x180 for slot 2), so it is treated as
         // static and never compared.
         $dirty |= 0x180;
         modifier2 = modifier;
      } else if (($changed & 0x180) == 0) {
         modifier2 = modifier;
         $dirty |= $composer2.changed(modifier) ? 256 : 128;
      } else {
         modifier2 = modifier;
      }
      int previousDisabledDefaulted = $default & 8;
      if (previousDisabledDefaulted != 0) {
         $dirty |= 0xc00;
      } else if (($changed & 0xc00) == 0) {
         $dirty |= $composer2.changed(previousDisabled) ? 2048 : 1024;
      }
      int nextDisabledDefaulted = $default & 0x10;
      if (nextDisabledDefaulted != 0) {
         $dirty |= 0x6000;
      } else if (($changed & 0x6000) == 0) {
         $dirty |= $composer2.changed(nextDisabled) ? 16384 : 8192;
      }
      int onPreviousDefaulted = $default & 0x20;
      Function0 onPrevious2;
      if (onPreviousDefaulted != 0) {
         $dirty |= 0x30000;
         onPrevious2 = onPrevious;
      } else {
         onPrevious2 = onPrevious;
         if (($changed & 0x30000) == 0) {
            $dirty |= $composer2.changedInstance(onPrevious) ? 131072 : 65536;
         }
      }
      int onNextDefaulted = $default & 0x40;
      if (onNextDefaulted != 0) {
         $dirty |= 0x180000;
      } else if (($changed & 0x180000) == 0) {
         $dirty |= $composer2.changedInstance(onNext) ? 1048576 : 524288;
      }
      int previousLabelDefaulted = $default & 0x80;
      if (previousLabelDefaulted != 0) {
         $dirty |= 0xc00000;
      } else if (($changed & 0xc00000) == 0) {
         $dirty |= $composer2.changed(previousLabel) ? 8388608 : 4194304;
      }
      int nextLabelDefaulted = $default & 0x100;
      if (nextLabelDefaulted != 0) {
         $dirty |= 0x6000000;
      } else if (($changed & 0x6000000) == 0) {
         $dirty |= $composer2.changed(nextLabel) ? 67108864 : 33554432;
      }
      Function0 onNext2;
      String nextLabel2;
      String previousLabel2;
      // The mask keeps bit 0 plus the "same" bit of all nine slots, so the body is skipped only
      // when every slot reads same or static and no force bit is set. Example: all slots 0b010
      // gives 0x2492492 = 38347922, which equals the constant, so the call skips; if onNext
      // differs, its slot is 0x100000, bit 19 is clear and the body runs.
      if ($composer2.shouldExecute(($dirty & 0x2492493) != 38347922, $dirty & 1)) {
         // Defaults are applied only when the body runs, because on skip the raw arguments go
         // straight back into the restart lambda.
         if (modifierDefaulted != 0) {
            modifier2 = Modifier.Companion;
         }
         if (previousDisabledDefaulted != 0) {
            previousDisabled = false;
         }
         if (nextDisabledDefaulted != 0) {
            nextDisabled = false;
         }
         if (onPreviousDefaulted != 0) {
            // Remembered slots are read by position, so a defaulted callback is created once and
            // the same instance is returned on later compositions.
            Object remembered = $composer2.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
               remembered = (Function0) () -> emptyOnPrevious();
               $composer2.updateRememberedValue(remembered);
            }
            onPrevious2 = (Function0) remembered;
         }
         if (onNextDefaulted != 0) {
            Object remembered = $composer2.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
               remembered = (Function0) () -> emptyOnNext();
               $composer2.updateRememberedValue(remembered);
            }
            onNext2 = (Function0) remembered;
         } else {
            onNext2 = onNext;
         }
         // A missing label becomes an empty string rather than null, so both Text calls always get
         // a value.
         nextLabel2 = "";
         previousLabel2 = previousLabelDefaulted != 0 ? "" : previousLabel;
         if (nextLabelDefaulted == 0) {
            nextLabel2 = nextLabel;
         }
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(277040122, $dirty, -1, "com.selsadex.amplifyplayer.v2.components.RadioPlayerControls (RadioPlayerControls.kt:31)");
         }

         // A single theme read feeds every slot below, and the content lambdas capture it instead
         // of reading it again.
         PlayerTheme theme = PlayerThemeProvider.INSTANCE.current($composer2, 6);
         Modifier.Companion companion = Modifier.Companion;
         // The icon modifier built from 32 dp is shared by the previous and next icons.
         Modifier iconModifier = SizeKt.o(companion, Dp.constructorImpl(32.0F));
         // Only the ShowBuffering state disables the playback toggle; every other state leaves it
         // enabled.
         boolean isBuffering = playbackState == UIPlaybackState.ShowBuffering;
         Modifier rowModifier = SizeKt.g(modifier2, 0.0F, 1, null);
         Alignment.Companion alignment = Alignment.Companion;

         // Row holding the previous column, the playback box and the next column.
         Alignment.Vertical centerVertically = alignment.getCenterVertically();
         Arrangement arrangement = Arrangement.INSTANCE;
         MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), centerVertically, $composer2, 48);
         int rowKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHash($composer2, 0));
         CompositionLocalMap rowLocals = $composer2.getCurrentCompositionLocalMap();
         Modifier rowMaterialized = ComposedModifierKt.e($composer2, rowModifier);
         ComposeUiNode.Companion node = ComposeUiNode.Companion;
         Function0 rowFactory = node.b();
         // A null applier means the nodes cannot be attached, so the runtime's invalid-applier
         // path is taken before emitting.
         if ($composer2.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }
         $composer2.startReusableNode();
         // On first insertion a new layout node is created; on recomposition the existing one is
         // reused and only updated.
         if ($composer2.getInserting()) {
            $composer2.createNode(rowFactory);
         } else {
            $composer2.useNode();
         }
         Composer rowUpdater = Updater.constructorImpl($composer2);
         // The measure policy, composition locals, key hash and materialized modifier are pushed
         // onto the node so that a reused node matches the current call.
         Updater.set(rowUpdater, rowPolicy, node.d());
         Updater.set(rowUpdater, rowLocals, node.f());
         Updater.set(rowUpdater, rowKeyHash, node.c());
         Updater.init(rowUpdater, node.a());
         Updater.set(rowUpdater, rowMaterialized, node.e());
         RowScopeInstance rowScope = RowScopeInstance.INSTANCE;

         // Previous button with its label.
         Modifier previousColumnModifier = RowScope.weight$default(rowScope, companion, 1.0F, false, 2, null);
         Alignment.Horizontal previousAlignment = alignment.getCenterHorizontally();
         MeasurePolicy previousColumnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), previousAlignment, $composer2, 48);
         int previousKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHash($composer2, 0));
         CompositionLocalMap previousLocals = $composer2.getCurrentCompositionLocalMap();
         Modifier previousMaterialized = ComposedModifierKt.e($composer2, previousColumnModifier);
         Function0 previousFactory = node.b();
         if ($composer2.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }
         $composer2.startReusableNode();
         if ($composer2.getInserting()) {
            $composer2.createNode(previousFactory);
         } else {
            $composer2.useNode();
         }
         Composer previousUpdater = Updater.constructorImpl($composer2);
         Updater.set(previousUpdater, previousColumnPolicy, node.d());
         Updater.set(previousUpdater, previousLocals, node.f());
         Updater.set(previousUpdater, previousKeyHash, node.c());
         Updater.init(previousUpdater, node.a());
         Updater.set(previousUpdater, previousMaterialized, node.e());
         ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
         // The click lambda is rebuilt only when the onPrevious slot (bits 16–18) or the
         // previousDisabled slot (bits 10–12) reads exactly "different" (131072 and 2048);
         // otherwise the remembered lambda and its captured values are reused. Example:
         // previousDisabled going from false to true sets 2048, and a new lambda captures true.
         int previousInvalid = ((0x70000 & $dirty) == 131072 ? 1 : 0) | (($dirty & 0x1c00) == 2048 ? 1 : 0);
         Object previousClick = $composer2.rememberedValue();
         if (previousInvalid != 0 || previousClick == Composer.Companion.getEmpty()) {
            // The locals are copied because Java lambdas can capture only effectively final
            // variables, and previousDisabled and onPrevious2 may have been reassigned above.
            boolean disabled = previousDisabled;
            Function0 callback = onPrevious2;
            previousClick = (Function0) () -> onPreviousClicked(disabled, callback);
            $composer2.updateRememberedValue(previousClick);
         }
         Function0 previousOnClick = (Function0) previousClick;
         Modifier previousButtonModifier = SizeKt.o(companion, Dp.constructorImpl(48.0F));
         boolean previousDisabledCopy = previousDisabled;
         // The key 1476596722 matches the trace key in previousIcon, and the lambda is remembered
         // across compositions while the captured flag decides the tint.
         ComposableLambda previousContent = ComposableLambdaKt.rememberComposableLambda(1476596722, true,
               (Function2) (composer, changed) -> previousIconLambda(theme, iconModifier, previousDisabledCopy, (Composer) composer, (Integer) changed), $composer2, 54);
         PlayerTheme playerTheme = theme;
         Modifier smallIconModifier = iconModifier;
         PlayerButton.Button(previousOnClick, previousButtonModifier, false, null, null, null, previousContent, $composer2, 1572912, 60);
         TextStyle previousStyle = playerTheme.getTextStyle();
         TextOverflow.Companion overflow = TextOverflow.Companion;
         // Shifting $dirty right by 21 moves the previousLabel slot from bit 22 down to bit 1, so
         // Text sees whether its label changed. The label is truncated with an ellipsis.
         TextKt.Text(previousLabel2, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, overflow.getEllipsis(), false, 1, 0, null, previousStyle, $composer2,
               $dirty >> 21 & 0xe, 24960, 110590);
         // This closes the previous column node; the begin and end calls must pair up, or later
         // nodes would attach under the wrong parent.
         $composer2.endNode();

         // Playback toggle, disabled while buffering.
         Modifier playbackBoxModifier = RowScope.weight$default(rowScope, companion, 1.0F, false, 2, null);
         MeasurePolicy boxPolicy = BoxKt.boxMeasurePolicy(alignment.getCenter(), false);
         int boxKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHash($composer2, 0));
         CompositionLocalMap boxLocals = $composer2.getCurrentCompositionLocalMap();
         Modifier boxMaterialized = ComposedModifierKt.e($composer2, playbackBoxModifier);
         Function0 boxFactory = node.b();
         if ($composer2.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }
         $composer2.startReusableNode();
         if ($composer2.getInserting()) {
            $composer2.createNode(boxFactory);
         } else {
            $composer2.useNode();
         }
         Composer boxUpdater = Updater.constructorImpl($composer2);
         Updater.set(boxUpdater, boxPolicy, node.d());
         Updater.set(boxUpdater, boxLocals, node.f());
         Updater.set(boxUpdater, boxKeyHash, node.c());
         Updater.init(boxUpdater, node.a());
         Updater.set(boxUpdater, boxMaterialized, node.e());
         BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
         // Shifting right by 3 moves the onPlaybackToggle slot from bit 4 to bit 1, which is the
         // Button's first-parameter slot, and !isBuffering is passed as the third argument.
         PlayerButton.Button(onPlaybackToggle, SizeKt.o(companion, Dp.constructorImpl(48.0F)), !isBuffering, null, null, null,
               ComposableLambdaKt.rememberComposableLambda(-291544574, true,
               (Function2) (composer, changed) -> playbackIconLambda(playbackState, playerTheme, (Composer) composer, (Integer) changed), $composer2, 54), $composer2,
               $dirty >> 3 & 0xe | 0x180030, 56);
         $composer2.endNode();

         // Next button with its label.
         Modifier nextColumnModifier = RowScope.weight$default(rowScope, companion, 1.0F, false, 2, null);
         Alignment.Horizontal nextAlignment = alignment.getCenterHorizontally();
         MeasurePolicy nextColumnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), nextAlignment, $composer2, 48);
         int nextKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHash($composer2, 0));
         CompositionLocalMap nextLocals = $composer2.getCurrentCompositionLocalMap();
         Modifier nextMaterialized = ComposedModifierKt.e($composer2, nextColumnModifier);
         Function0 nextFactory = node.b();
         if ($composer2.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }
         $composer2.startReusableNode();
         if ($composer2.getInserting()) {
            $composer2.createNode(nextFactory);
         } else {
            $composer2.useNode();
         }
         Composer nextUpdater = Updater.constructorImpl($composer2);
         Updater.set(nextUpdater, nextColumnPolicy, node.d());
         Updater.set(nextUpdater, nextLocals, node.f());
         Updater.set(nextUpdater, nextKeyHash, node.c());
         Updater.init(nextUpdater, node.a());
         Updater.set(nextUpdater, nextMaterialized, node.e());
         // The same rebuild rule as for previous applies, checking the nextDisabled slot (bits
         // 13–15, "different" = 16384) and the onNext slot (bits 19–21, "different" = 1048576).
         int nextInvalid = ((0xe000 & $dirty) == 16384 ? 1 : 0) | ((0x380000 & $dirty) == 1048576 ? 1 : 0);
         Object nextClick = $composer2.rememberedValue();
         if (nextInvalid != 0 || nextClick == Composer.Companion.getEmpty()) {
            boolean disabled = nextDisabled;
            Function0 callback = onNext2;
            nextClick = (Function0) () -> onNextClicked(disabled, callback);
            $composer2.updateRememberedValue(nextClick);
         }
         Function0 nextOnClick = (Function0) nextClick;
         Modifier nextButtonModifier = SizeKt.o(companion, Dp.constructorImpl(48.0F));
         boolean nextDisabledCopy = nextDisabled;
         PlayerButton.Button(nextOnClick, nextButtonModifier, false, null, null, null,
               ComposableLambdaKt.rememberComposableLambda(-1276647703, true,
               (Function2) (composer, changed) -> nextIconLambda(playerTheme, smallIconModifier, nextDisabledCopy, (Composer) composer, (Integer) changed), $composer2, 54), $composer2,
               1572912, 60);
         TextStyle nextStyle = playerTheme.getTextStyle();
         // Shifting right by 24 moves the nextLabel slot from bit 25 to bit 1 for Text's change
         // check.
         TextKt.Text(nextLabel2, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, overflow.getEllipsis(), false, 1, 0, null, nextStyle, $composer2,
               $dirty >> 24 & 0xe, 24960, 110590);
         $composer2.endNode();
         // The first endNode closes the next column and the second closes the Row opened at the
         // top.
         $composer2.endNode();
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         // When skipping, the previously emitted nodes stay as they are, and the unmodified
         // arguments are kept for the restart lambda.
         $composer2.skipToGroupEnd();
         onNext2 = onNext;
         previousLabel2 = previousLabel;
         nextLabel2 = nextLabel;
      }

      // The scope is null when the runtime has nothing to restart. Otherwise the lambda keeps the
      // resolved values and the original $changed and $default, so on re-entry the default flags
      // are applied again.
      ScopeUpdateScope scope = $composer2.endRestartGroup();
      if (scope != null) {
         Modifier finalModifier = modifier2;
         boolean finalPreviousDisabled = previousDisabled;
         boolean finalNextDisabled = nextDisabled;
         Function0 finalOnPrevious = onPrevious2;
         Function0 finalOnNext = onNext2;
         String finalPreviousLabel = previousLabel2;
         String finalNextLabel = nextLabel2;
         scope.updateScope((composer, changed) -> restartRadioPlayerControls(playbackState, onPlaybackToggle, finalModifier, finalPreviousDisabled, finalNextDisabled, finalOnPrevious, finalOnNext, finalPreviousLabel, finalNextLabel, $changed, $default, (Composer) composer, (Integer) changed));
      }
   }

   /**
    * A no-op used when onPrevious is omitted, and kept as a remembered instance.
    */
   public static final Unit emptyOnPrevious() {
      return Unit.INSTANCE;
   }

   /**
    * A no-op used when onNext is omitted, and kept as a remembered instance.
    */
   public static final Unit emptyOnNext() {
      return Unit.INSTANCE;
   }

   /**
    * The disabled flag is the value captured when the click lambda was last rebuilt; while it is
    * true the tap is dropped and onPrevious is never called.
    */
   public static final Unit onPreviousClicked(boolean previousDisabled, Function0 onPrevious) {
      if (!previousDisabled) {
         onPrevious.invoke();
      }
      return Unit.INSTANCE;
   }

   public static final Unit previousIcon(PlayerTheme theme, Modifier iconModifier, boolean previousDisabled, Composer $composer, int $changed) {
      // The body runs unless the caller's low two bits read 0b10, meaning unchanged and not
      // forced; otherwise the previous content is kept.
      if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1476596722, $changed, -1, "com.selsadex.amplifyplayer.v2.components.RadioPlayerControls.<anonymous>.<anonymous>.<anonymous> (RadioPlayerControls.kt:49)");
         }
         // The tint switches to the theme's disabled tint while previousDisabled is true, and the
         // content description is fixed to "Previous".
         PlayerIconButtonContent.Icon(PainterResources_androidKt.painterResource(theme.getPreviousIcon(), $composer, 0), "Previous", iconModifier, previousDisabled ? theme.getDisabledTint() : theme.getContentTint(), $composer, Painter.$stable | 0x1b0, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   public static final Unit playbackIcon(UIPlaybackState playbackState, PlayerTheme theme, Composer $composer, int $changed) {
      if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-291544574, $changed, -1, "com.selsadex.amplifyplayer.v2.components.RadioPlayerControls.<anonymous>.<anonymous>.<anonymous> (RadioPlayerControls.kt:79)");
         }
         // The content is a PlaybackSlider driven by playbackState, sized from 48 dp, with the
         // theme's slider track and thumb colors and the content tint passed for both remaining
         // colors.
         PlaybackSlider.Slider(playbackState, theme.getSliderTrackColor(), theme.getSliderThumbColor(), SizeKt.o(Modifier.Companion, Dp.constructorImpl(48.0F)), 0.0F, theme.getContentTint(), theme.getContentTint(), $composer, 3072,
               16);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   /**
    * As for previous: while nextDisabled is true the tap is dropped and onNext is never called.
    */
   public static final Unit onNextClicked(boolean nextDisabled, Function0 onNext) {
      if (!nextDisabled) {
         onNext.invoke();
      }
      return Unit.INSTANCE;
   }

   public static final Unit nextIcon(PlayerTheme theme, Modifier iconModifier, boolean nextDisabled, Composer $composer, int $changed) {
      if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1276647703, $changed, -1, "com.selsadex.amplifyplayer.v2.components.RadioPlayerControls.<anonymous>.<anonymous>.<anonymous> (RadioPlayerControls.kt:98)");
         }
         // The icon is the theme's next icon, dimmed with the disabled tint while nextDisabled is
         // true, and described as "Next".
         PlayerIconButtonContent.Icon(PainterResources_androidKt.painterResource(theme.getNextIcon(), $composer, 0), "Next", iconModifier, nextDisabled ? theme.getDisabledTint() : theme.getContentTint(), $composer, Painter.$stable | 0x1b0, 0);
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      } else {
         $composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }
}
