/*
 * Small float geometry and interpolation helpers, computed in double; the interpolators narrow
 * their result back to float.
 */
package me.pou.app2.util;

public class MathUtil {
	/** square root of the sum of the squares of two values */
	public static double hypot(float a, float b){
		return Math.sqrt(Math.pow(a,2) + Math.pow(b,2));
	}
	/** distance between two points */
	public static double distance(float x1, float y1, float x2, float y2){
		return Math.sqrt(Math.pow(x1-x2,2) + Math.pow(y1-y2,2));
	}
	/**
	 * Catmull-Rom cubic that passes through u1 at u=0 and u2 at u=1, shaped by the neighbours u0
	 * and u3. With points 0,1,2,3 and u=0.5 it gives 1.5.
	 */
	public static float cubicInterpolate(float u, float u0, float u1, float u2, float u3){
		float su = (float) (0.5*(2*u1 + (-u0 + u2)*u + (2*u0 - 5*u1 + 4*u2 - u3)*Math.pow(u,2) + (-u0 + 3*u1 -3*u2 + u3)*Math.pow(u,3)));
		return su;
	}
	/**
	 * Evaluates the same formula as cubicInterpolate, so both return equal values.
	 */
	public static float smoothInterpolate(float u, float u0, float u1, float u2, float u3){
		float su = (float) (0.5*(2*u1 + (-u0 + u2)*u + (2*u0 - 5*u1 + 4*u2 - u3)*Math.pow(u,2) + (-u0 + 3*u1 -3*u2 + u3)*Math.pow(u,3)));
		return su;
	}
}
