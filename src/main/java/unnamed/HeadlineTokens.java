/*
 * Singleton holding a headline height built by DpUnits.of(152) when the class loads and the
 * HeadlineMedium typography token; getHeight returns that height.
 */
package unnamed;

import androidx.compose.material3.tokens.TypographyKeyTokens;

public final class HeadlineTokens {
   public static final HeadlineTokens INSTANCE = new HeadlineTokens();
   public static final float HEADLINE_HEIGHT;
   public static final TypographyKeyTokens HEADLINE_TOKEN;

   public final float getHeight() {
      return HEADLINE_HEIGHT;
   }

   static {
      HEADLINE_HEIGHT = DpUnits.of(152.0F);
      HEADLINE_TOKEN = TypographyKeyTokens.HeadlineMedium;
   }
}
