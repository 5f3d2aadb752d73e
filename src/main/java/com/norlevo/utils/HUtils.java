/*
 * Static helpers over platform services: package metadata for the app's own package, soft keyboard
 * control, an MD5 hex digest, opening a store page, and UTF-8 text files in external storage. Most
 * failures return "", 0 or false instead of throwing.
 */
package com.norlevo.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class HUtils {

    /**
     * Returns null when the package manager does not know the app's own package name; every caller
     * checks for it.
     */
    private static PackageInfo packageInfo(Context ct, int flags) {
        try {
            return ct.getPackageManager().getPackageInfo(ct.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context ct) {
        PackageInfo info = packageInfo(ct, 0);
        // Returns 0 when the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context ct) {
        PackageInfo info = packageInfo(ct, 0);
        // A missing package and an unset version name both give "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * SHA-1 of the signing certificate in Base64: the key hash the Facebook console asks for.
     */
    public static String getHashKeyFacebookBase64(Context ct) {
        // GET_SIGNATURES makes the package manager fill in the signatures field.
        PackageInfo info = packageInfo(ct, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null) return "";
        String hash = "";
        try {
            for (Signature signature : info.signatures) {
                // "SHA" is the Java name for SHA-1, a 20-byte digest. Each signature gets a fresh
                // digest, but hash is overwritten each time, so only the last signature's value is
                // returned.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                hash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
            }
        } catch (Exception e) {
        }
        // If digesting fails, whatever was computed before the failure, or "", is returned.
        return hash;
    }

    /**
     * Hides the keyboard of the activity's window; a context that is no activity has none.
     */
    public static void keyBoardForceHide(Context ct) {
        if (!(ct instanceof Activity)) return;
        Activity activity = (Activity) ct;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the window token needed to hide the
        // keyboard.
        if (view == null) view = activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void keyBoardForceShow(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With a focused view, the keyboard is requested for that view. Otherwise it is toggled,
        // which shows it when hidden and hides it when shown.
        if (view != null) imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        else imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, 32 characters.
     */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            // Signum 1 keeps the number positive, and %032x pads leading zeros, so a digest
            // starting with byte 0x0a still yields 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Any failure, including a null input, returns "".
            return "";
        }
    }

    /**
     * Opens link (a store or web URL); a bare package name, or none, opens its store page.
     */
    public static void openGooglePlayApp(Activity activity, String link) {
        // A null or empty link means the app's own package.
        String pkg = TextUtils.isEmpty(link) ? activity.getPackageName() : link;
        String url = pkg.contains(":") ? pkg : "market://details?id=" + pkg;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // Only a market URL falls back to the web store page for the same package; other
            // failures are ignored.
            if (url.startsWith("market:")) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            }
        }
    }

    private static File file(String dir, String fileName) {
        // Both parts are relative to the external storage root: dir "app" and name "a.txt" resolve
        // to app/a.txt under that root.
        return new File(new File(Environment.getExternalStorageDirectory(), dir), fileName);
    }

    /**
     * Reads external-storage file dir/fileName; "" when it is missing or unreadable.
     */
    public static String readStringFromFile(String dir, String fileName) {
        File f = file(dir, fileName);
        // A missing path or a directory returns "" without opening anything.
        if (!f.isFile()) return "";
        try (InputStream in = new FileInputStream(f)) {
            // The buffer is sized from the file length before reading. read may return fewer bytes
            // than asked, hence the loop.
            byte[] data = new byte[(int) f.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                // An early end of stream stops the loop, and only the n bytes actually read are
                // decoded.
                if (r < 0) break;
                n += r;
            }
            return new String(data, 0, n, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Writes data to external-storage file dir/fileName; returns false when it cannot.
     */
    public static boolean writeStringtoFile(String data, String dir, String fileName) {
        File f = file(dir, fileName);
        // The result of mkdirs is not checked; if the directory cannot be made, opening the file
        // fails and false is returned.
        f.getParentFile().mkdirs();
        // FileOutputStream truncates an existing file, so this replaces earlier content rather
        // than appending.
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(data.getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            // Also covers a null data string, whose getBytes call throws inside the try.
            return false;
        }
    }
}
