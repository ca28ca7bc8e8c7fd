package me.pou.app2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.impl.cookie.BasicClientCookie;

import me.pou.app2.App;
import me.pou.app2.k.callback.DrawListener;
import me.pou.app2.layout.Pet;
import me.pou.app2.pet3.PetState;

/**
 * Static helpers: bitmaps from the app's assets, bitmap and colour operations, text, hashing and
 * network addresses.
 */
public class Assets {
	// Loaded bitmaps by asset path. Callers never change them: every operation below returns a new
	// bitmap.
	private static final HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

	/**
	 * Loads an asset image, scaled by App.scaleX (the layouts are designed 480 wide). Returns null
	 * when the file is missing or cannot be decoded.
	 */
	public static Bitmap loadBitmap(String path) {
		synchronized (cache) {
			Bitmap bitmap = cache.get(path);
			if (bitmap != null)
				return bitmap;
		}
		if (App.assets == null)
			return null;
		Bitmap bitmap;
		try {
			InputStream in = App.assets.open(path);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
		if (bitmap == null)
			return null;
		float s = App.scaleX;
		if (s > 0 && s != 1)
			bitmap = scale(bitmap, s);
		synchronized (cache) {
			cache.put(path, bitmap);
		}
		return bitmap;
	}

	/** Scales a bitmap by a factor; null stays null. */
	public static Bitmap scale(Bitmap bitmap, float factor) {
		if (bitmap == null)
			return null;
		return resizeBitmap(bitmap, bitmap.getWidth() * factor, bitmap.getHeight() * factor);
	}

	/** Scales a bitmap to the given size (at least 1 by 1); null stays null. */
	public static Bitmap resizeBitmap(Bitmap bitmap, float width, float height) {
		if (bitmap == null)
			return null;
		int w = Math.max(1, Math.round(width)), h = Math.max(1, Math.round(height));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/** A new transparent bitmap of the given size, painted by the listener. */
	public static Bitmap createBitmap(int width, int height, DrawListener listener) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
		listener.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The base with the top image drawn over it, centred. */
	public static Bitmap overlay(Bitmap base, Bitmap top) {
		if (base == null)
			return top;
		Bitmap bitmap = base.copy(Bitmap.Config.ARGB_8888, true);
		if (top != null)
			new Canvas(bitmap).drawBitmap(top, (base.getWidth() - top.getWidth()) / 2f,
					(base.getHeight() - top.getHeight()) / 2f, null);
		return bitmap;
	}

	/** Draws the pet of the given state into a new bitmap, at the given scale and centre point. */
	public static Bitmap renderPet(App app, PetState state, int width, int height, float scale, float x, float y) {
		return drawPet(new Pet(app, state), width, height, scale, x, y);
	}

	/** Draws a prepared pet into a thumbnail, framed like renderPet's 110 by 110 icon. */
	public static Bitmap renderThumb(Pet pet, int width, int height) {
		return drawPet(pet, width, height, 0.294f * width / 110f, width / 2f, height * 72.3f / 110f);
	}

	private static Bitmap drawPet(final Pet pet, int width, int height, float scale, float x, float y) {
		pet.setScale(scale);
		pet.setPosition(x, y);
		return createBitmap(width, height, new DrawListener() {
			public void draw(Canvas c) {
				pet.draw(c);
			}
		});
	}

	/**
	 * Shifts every pixel's hue by the given degrees and multiplies its brightness (HSV value) by
	 * value. Red images shifted this way give the colours of ColorUtil: hue 30 at value 0.5 turns
	 * red into brown.
	 */
	public static Bitmap hueFilter(Bitmap bitmap, int hue, float value) {
		return hsvFilter(bitmap, hue, false, 1, value);
	}

	/** As hueFilter; with setHue every pixel gets the hue itself instead of a shift by it. */
	public static Bitmap hueFilter(Bitmap bitmap, int hue, float value, boolean setHue) {
		return hsvFilter(bitmap, hue, setHue, 1, value);
	}

	/**
	 * Multiplies every pixel's saturation by saturation and its brightness by value: red at 0 and 1
	 * gives white, at 0.5 and 1 pink, at 0 and 0.5 grey.
	 */
	public static Bitmap shadeFilter(Bitmap bitmap, float saturation, float value) {
		return hsvFilter(bitmap, 0, false, saturation, value);
	}

	/** Multiplies every pixel's brightness by factor. */
	public static Bitmap darken(Bitmap bitmap, float factor) {
		return hsvFilter(bitmap, 0, false, 1, factor);
	}

	private static Bitmap hsvFilter(Bitmap bitmap, int hue, boolean setHue, float saturation, float value) {
		if (bitmap == null)
			return null;
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		float[] hsv = new float[3];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			int a = p >>> 24;
			if (a == 0)
				continue;
			Color.colorToHSV(p, hsv);
			hsv[0] = setHue ? hue : hsv[0] + hue;
			hsv[0] = ((hsv[0] % 360) + 360) % 360;
			hsv[1] = Math.min(1, hsv[1] * saturation);
			hsv[2] = Math.min(1, hsv[2] * value);
			pixels[i] = Color.HSVToColor(a, hsv);
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	/** Mixes every pixel's colour toward the rgb colour by amount (0 keeps it, 1 replaces it). */
	public static Bitmap colorize(Bitmap bitmap, int rgb, float amount) {
		if (bitmap == null)
			return null;
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			pixels[i] = (p & 0xff000000)
					| mix((p >> 16) & 0xff, (rgb >> 16) & 0xff, amount) << 16
					| mix((p >> 8) & 0xff, (rgb >> 8) & 0xff, amount) << 8
					| mix(p & 0xff, rgb & 0xff, amount);
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	private static int mix(int from, int to, float amount) {
		return Math.max(0, Math.min(255, Math.round(from + (to - from) * amount)));
	}

	/** The colour with red, green and blue multiplied by factor; alpha is kept. */
	public static int darken(int color, float factor) {
		return Color.argb(Color.alpha(color), mix(0, Color.red(color), factor),
				mix(0, Color.green(color), factor), mix(0, Color.blue(color), factor));
	}

	/** As darken, but only the red, green and blue bits (alpha 0), to be added to an alpha. */
	public static int blendColor(int color, float factor) {
		return darken(color, factor) & 0xffffff;
	}

	/** The colour with its alpha set to alpha (0 to 1). */
	public static int withAlpha(int color, float alpha) {
		return (color & 0xffffff) | mix(0, 255, alpha) << 24;
	}

	/** Input text without control characters (line breaks, tabs) and surrounding blanks. */
	public static String sanitize(String text) {
		return text.replaceAll("\\p{Cntrl}", "").trim();
	}

	/** Whether the text has the form of an email address: name@domain.tld with no blanks. */
	public static boolean isValid(String email) {
		return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+");
	}

	/** Seconds as m:ss, or h:mm:ss from one hour. */
	public static String formatTime(int seconds) {
		int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
		if (h > 0)
			return String.format("%d:%02d:%02d", h, m, s);
		return String.format("%d:%02d", seconds / 60, s);
	}

	/** The last part of a file path. */
	public static String toFileName(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** The non-empty lines of a raw text resource; empty when it cannot be read. */
	public static ArrayList<String> loadLines(Context context, int resId) {
		ArrayList<String> lines = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(resId), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (!line.equals(""))
						lines.add(line);
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
		}
		return lines;
	}

	/** MD5 of the text's UTF-8 bytes, as 32 lowercase hex digits. */
	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The name and value of a Set-Cookie header ("name=value; attributes"). */
	public static BasicClientCookie parseCookie(String header) {
		String pair = header.split(";", 2)[0];
		int eq = pair.indexOf('=');
		return new BasicClientCookie(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
	}

	/**
	 * Where LAN games broadcast: the address in the system property me.pou.app2.broadcast when
	 * set, else the broadcast address of the Wi-Fi network (the limited broadcast without one).
	 */
	public static InetAddress getBroadcastAddress(App app) throws UnknownHostException {
		String setting = System.getProperty("me.pou.app2.broadcast");
		if (setting != null && !setting.equals(""))
			return InetAddress.getByName(setting);
		int broadcast = -1;
		try {
			DhcpInfo dhcp = ((WifiManager) app.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
			if (dhcp != null && dhcp.ipAddress != 0)
				broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
		} catch (Exception e) {
		}
		byte[] quads = new byte[4];
		for (int k = 0; k < 4; k++)
			quads[k] = (byte) (broadcast >> (k * 8));
		return InetAddress.getByAddress(quads);
	}

	/** The local address the broadcast socket binds to: every interface. */
	public static InetAddress getBindAddress(App app) {
		return new InetSocketAddress(0).getAddress();
	}
}
