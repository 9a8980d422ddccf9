/*
 * Static one-line helpers that wrap call sequences repeated elsewhere in the app: string and
 * StringBuilder concatenation, debug and verbose logging, spinner list building, inflating layouts
 * and menu action views, Gson parsing, ksoap2 request setup and RecyclerView decoration. The class
 * has no fields, so its helpers keep nothing between calls; several of them mutate the list or
 * builder they are given.
 */
package app.util;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talsarex.k2school.Fragment_tab23;
import com.talsarex.k2school.bal.DividerItemDecorator;
import com.talsarex.k2school.dal.SpinnerMg;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public final class StaticHelpers {

    /**
     * The caller's list is changed in place; the new SpinnerMg goes at the end.
     */
    public static void addSpinnerItem(String id, String title, ArrayList<SpinnerMg> list) {
        list.add(new SpinnerMg(id, title));
    }

    /**
     * The builder is extended before logging, so the log line holds all text collected so far: a
     * builder holding "a" plus value "b" logs "ab".
     */
    public static void logAppended(StringBuilder builder, String value, String tag) {
        builder.append(value);
        Log.d(tag, builder.toString());
    }

    /**
     * Appends in argument order and returns nothing; the caller reads the builder afterwards.
     */
    public static void appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Linear map that shifts value by start, scales by factor, then adds offset: value 5, start 2,
     * factor 3, offset 1 gives (5-2)*3+1 = 10.
     */
    public static float interpolateValue(float value, float start, float factor, float offset) {
        return ((value - start) * factor) + offset;
    }

    public static int lengthPlus(String value, int extra) {
        // String.valueOf turns a null value into "null", so null counts as length 4: ("abc", 2)
        // gives 5 and (null, 2) gives 6.
        return String.valueOf(value).length() + extra;
    }

    public static View inflateMenuActionView(MenuInflater inflater, int menuId, Menu menu, int itemId) {
        // The menu resource must be inflated first so findItem can see itemId; an id absent from
        // the menu makes findItem return null and getActionView then throws.
        inflater.inflate(menuId, menu);
        MenuItem item = menu.findItem(itemId);
        return item.getActionView();
    }

    public static View inflateLayout(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // Only the context comes from parent; with attachToRoot true LayoutInflater returns root
        // instead of the inflated layout.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /**
     * Builds a new Gson on every call.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        // Malformed JSON makes Gson throw JsonSyntaxException.
        return new Gson().fromJson(json, clazz);
    }

    public static String concatFive(int lenHint, String first, int firstNumber, String second, int secondNumber) {
        // lenHint sets only the builder's starting capacity: ("a=", 1, ", b=", 2) gives "a=1, b=2"
        // whatever the hint.
        return new StringBuilder(lenHint).append(first).append(firstNumber).append(second).append(secondNumber).toString();
    }

    public static String appendViewText(RecyclerView view, StringBuilder builder) {
        // Adds a leading space and the view's toString, adapter, layout manager and context; the
        // returned string also holds whatever the builder held before.
        builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return builder.toString();
    }

    public static String normalize(CharSequence value) {
        // Lowercases with the default locale and then trims; a null value throws on toString.
        return value.toString().toLowerCase().trim();
    }

    public static String concatInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatFragment(String prefix, Fragment fragment, String middle) {
        // The fragment is appended through its toString; a null fragment appears as "null".
        return new StringBuilder(prefix).append(fragment).append(middle).toString();
    }

    public static String concatStrings(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static String concatThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * This and the next two helpers return the builder's whole content, not only the parts they
     * appended.
     */
    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilderWithIntAndString(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderOfTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newBuilderOfThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /**
     * Adds the decoration, then returns a new empty list that has no link to the view; the caller
     * picks T.
     */
    public static <T> ArrayList<T> addDivider(RecyclerView recyclerView, DividerItemDecorator decoration) {
        recyclerView.addItemDecoration(decoration);
        return new ArrayList<>();
    }

    public static ArrayList<?> addSpinnerAndQuery(String id, String title, ArrayList<SpinnerMg> list, Fragment_tab23 fragment) {
        list.add(new SpinnerMg(id, title));
        // The returned list is whatever the static getter gives for fragment, not the list
        // argument just extended.
        return Fragment_tab23.getSpinnerMgArrayList(fragment);
    }

    public static PropertyInfo createProperty(String name, String value) {
        PropertyInfo pi = new PropertyInfo();
        pi.setName(name);
        pi.setValue(value);
        return pi;
    }

    public static HttpTransportSE createTransport(SoapSerializationEnvelope envelope, SoapObject request, String url) {
        // Only attaches request as the envelope's outgoing body and creates the transport for url;
        // the caller still has to make the call with that envelope.
        envelope.setOutputSoapObject(request);
        return new HttpTransportSE(url);
    }

    public static void showAnimatedValue(ValueAnimator animator, TextView view) {
        // The animated value is shown through String.valueOf, so a float animator at half way
        // shows "0.5".
        view.setText(String.valueOf(animator.getAnimatedValue()));
    }

    public static void logFragment(String prefix, Fragment fragment, String tag) {
        Log.v(tag, new StringBuilder(prefix).append(fragment).toString());
    }
}
