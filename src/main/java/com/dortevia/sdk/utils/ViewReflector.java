package com.dortevia.sdk.utils;

import android.annotation.SuppressLint;
import android.view.View;

import com.dortevia.sdk.managers.ActivityStateManager;
import com.dortevia.sdk.managers.ViewPropertyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility to take a view object and describe its registered public getters and setters.
 */
public class ViewReflector {


    /**
     * Builds {"variables": [...], "setters": [...]} for the registered class nearest to baseClass.
     * Each setter name is listed at most once, because it is removed from this description's copy
     * of the registry set once matched. Throws NullPointerException if no registered class is
     * found, since the setter and variable sets are then null.
     */
    public static JSONObject describeView(Class<?> baseClass, View view) throws JSONException {

        JSONObject jsonObject;
        JSONArray setterJSONArray = new JSONArray();
        JSONArray variableJSONArray = new JSONArray();
        //Getter name and current value, setter name and param types
        //A set structure is needed here as the public functions of subclasses are also returned
        HashSet<Method> uniqueMethodsSet = new HashSet<>(Arrays.asList(baseClass.getMethods()));
        String baseClassName = findRegisteredName(baseClass);
        HashSet<String> setters = new HashSet<>(ViewPropertyManager.getInstance().getSetters().get(baseClassName));
        HashSet<String> variables = new HashSet<>(ViewPropertyManager.getInstance().getVariables().get(baseClassName));

        for (Method method : uniqueMethodsSet) {
            String methodName = method.getName();
            JSONObject setterJSON = new JSONObject();
            JSONArray paramTypesJSONArray = new JSONArray();
            // Array parameters are reported by their component type, so an int[] parameter is
            // listed as "int".
            if (setters.contains(methodName)) {
                for (Class<?> parameterType : method.getParameterTypes()) {
                    if (parameterType.isArray()) {
                        parameterType = parameterType.getComponentType();
                    }
                    paramTypesJSONArray.put(parameterType.getName());
                }

                setterJSON.put("paramTypes", paramTypesJSONArray);
                setterJSON.put("methodName", methodName);
                setterJSONArray.put(setterJSON);
                // Removing the name from the copy means overloads appear only once.
                setters.remove(methodName);
                continue;
            } else if (variables.contains(methodName)) {
                JSONObject variableJSONObject = new JSONObject();
                try {
                    //The getter is only invoked if its return type is a simple type
                    if (isSimpleType(method.getReturnType())) {
                        Object value = invokeGetter(view, method);
                        variableJSONObject.put("methodName", method.getName());
                        // A null value is written as the string "null" so the key is not dropped
                        // from the JSON.
                        variableJSONObject.put("currentValue", value == null ? "null" : value);
                        variableJSONArray.put(variableJSONObject);
                        variables.remove(methodName);
                    }
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Logger.error("something", e);
                    continue;
                }
            }
        }
        // setWidth(int) and setHeight(int) are always appended, even when the reflected class has
        // no such methods.
        JSONObject widthJSON = new JSONObject();
        JSONArray widthJSONArray = new JSONArray();
        widthJSON.put("methodName", "setWidth");
        widthJSONArray.put(int.class.getName());
        widthJSON.put("paramTypes", widthJSONArray);
        setterJSONArray.put(widthJSON);

        JSONObject heightJSON = new JSONObject();
        JSONArray heightJSONArray = new JSONArray();
        heightJSON.put("methodName", "setHeight");
        heightJSONArray.put(int.class.getName());
        heightJSON.put("paramTypes", heightJSONArray);
        setterJSONArray.put(heightJSON);

        jsonObject = new JSONObject();
        jsonObject.put("variables", variableJSONArray);
        jsonObject.put("setters", setterJSONArray);
        return jsonObject;
    }

    /**
     * Simple method that posts a runnable to the UI thread, if there is a current activity.
     */
    @SuppressLint("NewApi")
    public static void postToUiThread(final View toModify, final String method, final Object params, final String key) {
        // Does nothing if there is no current activity, so the update is dropped rather than
        // queued.
        if(ActivityStateManager.getInstance().getCurrentActivity()!=null){
            ActivityStateManager.getInstance().getCurrentActivity().runOnUiThread(
                    new ViewMethodTask(params, method, toModify, key));
        }
    }

    /**
     * Walks up the class hierarchy until a registered class name is found,
     * stopping at View.
     */
    private static String findRegisteredName(Class<?> classType) {
        // Matches on the simple name only. It recurses to the superclass until "View"; a class
        // outside the View hierarchy would reach a null superclass and throw.
        if (ViewPropertyManager.getInstance().getSetters().containsKey(classType.getSimpleName())) {
            return classType.getSimpleName();
        } else if (!classType.getSimpleName().equals("View")) {
            return findRegisteredName(classType.getSuperclass());
        } else {
            return null;
        }
    }


    /**
     * CharSequence is checked twice; only the exact listed types match, not their subclasses.
     */
    private static boolean isSimpleType(Class<?> type) {
        return (
                type.equals(Integer.class) || type.equals(Boolean.class) || type.equals(CharSequence.class)
                        || type.equals(String.class) || type.equals(float.class) || type.equals(int.class) ||
                        type.equals(long.class) || type.equals(short.class) || type.equals(Number.class)
                        || type.equals(CharSequence.class) || type.equals(double.class) || type.equals(boolean.class)
                        || type.equals(byte.class) || type.equals(StringBuilder.class) || type.equals(StringBuffer.class)
                        || type.equals(Float.class) || type.equals(Double.class) || type.equals(Long.class) || type.equals(Short.class)
                        || type.equals(Byte.class));
    }


    /**
     * A method that can't be called without arguments fails as an InvocationTargetException, so
     * the caller skips it.
     */
    private static Object invokeGetter(View baseView, Method method) throws InvocationTargetException, IllegalAccessException {
        Object value;
        try {
            value = method.invoke(baseView);
        } catch (IllegalArgumentException e) {
            throw new InvocationTargetException(e);
        }
        return value;
    }
}
