package com.SelbeVex.graphics;

/**
 * Quality levels picked from the surface aspect ratio in GameView.surfaceChanged; higher means a
 * worse fit.
 */
public final class Level {
		
		protected Level() {}
		
		/** Visualización optima */
		public static final int LEVEL_1 = 1;
		/** Visualización un poco menos optima. Puede hacerse alguna otra cosa */
		public static final int LEVEL_2 = 2;
		/** Visualización muy poco optima.Hay que hacer cambios en el layout y recursos */
		public static final int LEVEL_3 = 3;
		/** Visualización menos que poco optima.Hay que hacer muchos cambios en el layout y recursos */
		public static final int LEVEL_4 = 4;
		
		private static final int[] list = { LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4 };
		
}
