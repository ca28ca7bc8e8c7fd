/*
 * Translates the numeric color codes into image filters, ARGB values, hue angles, shade amounts
 * and names. applyFilter chooses between a shade filter and a hue filter, using colorShade and
 * colorHue for the amount. Each lookup falls back to a default for any code it does not list.
 */
package me.pou.app2.util;

import android.graphics.Bitmap;

/** Color codes 1-20; see colorName for what each code stands for. */
public class ColorUtil {
	public static Bitmap applyFilterDefault(Bitmap bitmap,int color){
		return applyFilter(bitmap,color,false);
	}
	/**
	 * Returns the bitmap produced by the Assets filter.
	 */
	public static Bitmap applyFilter(Bitmap bitmap,int color,boolean dark){
		float strength = 0.5f;
		// Case order matters here. Codes 1, 6, 18 and 19 set full strength and then fall into the
		// shade branch of 20, where 20 itself keeps 0.5. Unlisted codes set full strength and fall
		// into the hue branch of 2, where brown keeps 0.5.
		switch(color){
		case 1:
		case 6:
		case 18:
		case 19:
			strength = 1.0f;
			// fall through
		case 20:
			// For example, red (6) gives shade 1 at strength 1, pink (19) gives shade 0.5 at
			// strength 1, and grey (20) gives shade 0 at strength 0.5.
			float shade = colorShade(color);
			if(color == 1){
				// Black overrides the strength just set, using 0 when dark and 0.07 otherwise.
				strength = dark ? 0 : 0.07f;
			}
			bitmap = Assets.shadeFilter(bitmap,shade,strength);
			break;
		default:
			strength = 1.0f;
			// fall through
		case 2:
			// For example, blue (12) uses hue 220 at strength 1, and an unknown code uses hue 0 at
			// strength 1.
			bitmap = Assets.hueFilter(bitmap,colorHue(color),strength);
			break;
		}
		return bitmap;
	}
	/**
	 * Unknown codes return 0.
	 */
	public static int colorArgb(int color){
		int argb = 0;
		switch(color){
		case 1:
			argb = 0xff000000;
			break;
		case 18:
			argb = 0xffffffff;
			break;
		case 20:
			argb = 0xff888888;
			break;
		case 6:
			argb = 0xffff0000;
			break;
		case 5:
			argb = 0xffff7f00;
			break;
		case 4:
			argb = 0xffffd400;
			break;
		case 3:
			argb = 0xffffff00;
			break;
		case 17:
			argb = 0xffaaff00;
			break;
		case 16:
			argb = 0xff00ff00;
			break;
		case 15:
			argb = 0xff00ffa9;
			break;
		case 14:
			argb = 0xff00ffff;
			break;
		case 13:
			argb = 0xff00a9ff;
			break;
		case 12:
			argb = 0xff0055ff;
			break;
		case 11:
			argb = 0xff6a00ff;
			break;
		case 10:
			argb = 0xffaa00ff;
			break;
		case 9:
			argb = 0xffff00ff;
			break;
		case 8:
			argb = 0xffff00aa;
			break;
		case 7:
			argb = 0xffff0059;
			break;
		case 19:
			argb = 0xffff8080;
			break;
		case 2:
			argb = 0xff7f3f00;
			break;
		}
		return argb;
	}
	/**
	 * Returns the hue in degrees. Codes 1, 18 and 20 and any unknown code give 0, the same as red.
	 */
	public static int colorHue(int color){
		int hue = 0;
		switch(color){
		case 1:
		case 18:
		case 20:
			hue = 0;
			break;
		case 6:
			hue = 0;
			break;
		case 5:
			hue = 30;
			break;
		case 4:
			hue = 50;
			break;
		case 2:
			hue = 30;
			break;
		case 3:
			hue = 60; 
			break;
		case 17:
			hue = 80;
			break; 
		case 16:
			hue = 120;
			break; 
		case 15:
			hue = 160;
			break; 
		case 14:
			hue = 180;
			break; 
		case 13:
			hue = 200;
			break; 
		case 12:
			hue = 220;
			break; 
		case 11:
			hue = 265;
			break; 
		case 10:
			hue = 280;
			break; 
		case 9:
			hue = 300;
			break; 
		case 8:
			hue = 320;
			break; 
		case 7:
			hue = 340;
			break; 
		}
		return hue;
	}
	/**
	 * Only the neutral codes and pink differ from the default of 1.
	 */
	public static float colorShade(int color){
		float shade = 1;
		switch(color){
		case 1:
		case 18:
		case 20:
			shade = 0;
			break;
		case 19:
			shade = 0.5f;
			break;
		}
		return shade;
	}
	/**
	 * Unknown codes give an empty string.
	 */
	public static String colorName(int color) {
		String colorName = "";
		switch(color){
		case 1:
			colorName = "black";
			break;
		case 18:
			colorName = "white";
			break;
		case 20:
			colorName = "grey";
			break;
		case 6:
			colorName = "red";
			break;
		case 5:
			colorName = "orange";
			break;
		case 4:
			colorName = "gold";
			break;
		case 3:
			colorName = "yellow";
			break;
		case 17:
			colorName = "lime";
			break;
		case 16:
			colorName = "green";
			break;
		case 15:
			colorName = "aqua";
			break;
		case 14:
			colorName = "cyan";
			break;
		case 13:
			colorName = "turquoise";
			break;
		case 12:
			colorName = "blue";
			break;
		case 11:
			colorName = "violet";
			break;
		case 10:
			colorName = "purple";
			break;
		case 9:
			colorName = "magenta";
			break;
		case 8:
			colorName = "fuschia";
			break;
		case 7:
			colorName = "rose";
			break;
		case 19:
			colorName = "pink";
			break;
		case 2:
			colorName = "brown";
			break;
		}
		return colorName;
	}
}
