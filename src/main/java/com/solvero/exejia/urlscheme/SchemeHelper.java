/*
 * Turns an incoming URL Scheme intent into navigation. invokeSchemeToIntent can first copy the
 * URI's scheme, path, query and json payload into extras, and analyze then reads either that form
 * or the raw URI. analyze picks a route by the path, compared with the NAV_PATH, NATIVE_PATH and
 * WEBVIEW_PATH string resources, or else treats the path as the name of a string resource holding
 * a class name and default JSON. The native, webview and custom routes build a SchemeBean from
 * JSON, and dealUrlScheme then either calls a method on the current screen by reflection or builds
 * an Intent whose extras are typed by companion "_class" entries. Navigation goes through the
 * SchemeListener, and currentContext is fetched from it during analyze and read by the later
 * steps, so they depend on analyze running first.
 */
package com.solvero.exejia.urlscheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.solvero.exejia.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理URL Scheme的类
 */
public class SchemeHelper {
    public static final String URL_SCHEME_WELCOME_DEFINE = "exej";

    public static final String URL_SCHEME_HOME_DEFINE = "exej";

    public static final String INTENT_SCHEME_KEY = "scheme";
    public static final String INTENT_URI_DATASTRING_KEY = "uri_dataString";
    public static final String INTENT_URI_PATH_KEY = "uri_path";
    public static final String INTENT_URI_QUERYSTRING_KEY = "uri_queryString";
    public static final String INTENT_URI_JSON_KEY = "uri_json";

    public static final String JSON = "json";

    public static final String JSON_JUMP_CLASS = "jumpClass";
    public static final String JSON_IS_NEED_LOGIN = "isNeedLogin";
    public static final String JSON_PARAMS = "params";

    private SchemeListener schemeListener;
    /**
     * Set in analyze from the listener; when the listener is null it keeps any earlier value. The
     * route methods and makeIntent read it, and a null value ends analyze before any route is
     * taken.
     */
    private Context currentContext;

    public SchemeHelper(SchemeListener schemeListener){
        this.schemeListener = schemeListener;
    }

    /**
     * Prefix match only, so any string starting with either constant counts, whatever follows it.
     */
    public static boolean isUrlScheme(String url){
        return url != null && (url.startsWith(URL_SCHEME_HOME_DEFINE) || url.startsWith(URL_SCHEME_WELCOME_DEFINE));
    }
    /**
     * 将启动意图的URL Scheme转成意图的其它参数
     */
    public static Intent invokeSchemeToIntent(Intent intent){
        if(intent == null){
            return null;
        }
        // Stays null unless the scheme equals URL_SCHEME_HOME_DEFINE ignoring case, so callers get
        // null for other schemes as well as for a null intent.
        Intent newIntent = null;
        String scheme = intent.getScheme();
        Uri data = intent.getData();
        if(URL_SCHEME_HOME_DEFINE.equalsIgnoreCase(scheme)) {
            // The new intent has no component or action; it only carries extras that analyze reads
            // back under the same keys.
            newIntent = new Intent();
            newIntent.putExtra(INTENT_SCHEME_KEY, scheme);
            newIntent.putExtra(INTENT_URI_DATASTRING_KEY, intent.getDataString());
            if(data != null) {
                String query = data.getQuery();
                newIntent.putExtra(INTENT_URI_PATH_KEY, data.getPath());
                newIntent.putExtra(INTENT_URI_QUERYSTRING_KEY, query);
                newIntent.putExtra(INTENT_URI_JSON_KEY, getJson(query));
            }
        }
        return newIntent;
    }

    private static String getJson(String query){
        if(query == null || "".equals(query)){
            return null;
        }
        String result = null;
        // Example: for the query json={"a":1}, substring(5) skips json and the one character after
        // it, giving {"a":1}. A query of just json, or one not starting with json, returns null.
        if(query.startsWith(JSON) && query.length() > JSON.length()){
            //跳过"json="前缀
            result = query.substring(JSON.length() + 1);
        }
        return result;
    }
    /**
     * 根据URLScheme，解析intent
     */
    public void analyze(Intent intent) {
        if(intent == null){
            return;
        }
        //真实的url scheme
        String scheme = null;
        String path = null;
        String json = null;
        // An intent made by invokeSchemeToIntent has this extra; any other intent goes to the else
        // branch and is read from its own scheme and data.
        scheme = intent.getStringExtra(INTENT_SCHEME_KEY);
        if(URL_SCHEME_HOME_DEFINE.equalsIgnoreCase(scheme)) {
            path = intent.getStringExtra(INTENT_URI_PATH_KEY);
            json = intent.getStringExtra(INTENT_URI_JSON_KEY);
        }else{
            scheme = intent.getScheme();
            Uri data = intent.getData();
            if(data != null) {
                path = data.getPath();
            }
            json = data == null ? null : getJson(data.getQuery());
        }
        // A null scheme here means the intent had neither the extra nor a scheme of its own.
        if (scheme == null) {
            return;
        }
        //判断是否是URL Scheme跳转
        if (URL_SCHEME_HOME_DEFINE.equalsIgnoreCase(scheme) || URL_SCHEME_WELCOME_DEFINE.equalsIgnoreCase(scheme)){
            Log.i("==============URLScheme", "scheme:"+scheme+"-path:"+path+"-json:"+json);
            // A bare scheme with no path, or with just "/", only switches to fragment 0.
            if (path == null || "/".equals(path)) {//如果没有后缀说明是普通跳转，则到首页后就不做跳转了
                if (schemeListener != null) {
                    schemeListener.toFragment(0);
                }
                return;
            }
            //判断path的格式
            if(path.startsWith("/")){
                path = path.substring(1);
            }

            // The path routes need string resources, so without a context the jump is dropped.
            if(schemeListener != null) {
                currentContext = schemeListener.getCurrentContext();
            }
            if(currentContext == null){
                return;
            }
            //获取到配置的NAV_PATH路径
            String navPathPre = currentContext.getString(R.string.NAV_PATH);
            //获取到配置的NATIVE_PATH路径
            String nativePathPre = currentContext.getString(R.string.NATIVE_PATH);
            String webviewPathPre = currentContext.getString(R.string.WEBVIEW_PATH);
            //是否需要登录
            boolean isNeedLogin = intent.getBooleanExtra(JSON_IS_NEED_LOGIN, false);
            // Order matters: a prefix match on NAV_PATH wins first, then exact case-insensitive
            // matches for the native and webview paths, and anything else is looked up as a custom
            // resource name.
            if (path.startsWith(navPathPre)) {//底部导航栏
                dealNavigationScheme(path);
            }else if(nativePathPre.equalsIgnoreCase(path)){
                dealNativeScheme(isNeedLogin, json);
            }else if(webviewPathPre.equalsIgnoreCase(path)){
                dealWebviewScheme(isNeedLogin, json);
            }else{
                dealCustomScheme(isNeedLogin, path, json);
            }
        }
    }

    /**
     * 底部导航栏跳转，path去掉首字符后为导航位置
     */
    private void dealNavigationScheme(String path) {
        // Drops exactly one character whatever NAV_PATH's length, e.g. path n3 gives index 3 and
        // navigation(3); a one-character path leaves an empty index and goes to fragment 0.
        String index = path.substring(1);
        if(index == null || "".equals(index)){
            if (schemeListener != null) {
                schemeListener.toFragment(0);
            }
            return;
        }
        try {
            int position = Integer.parseInt(index);
            if (schemeListener != null) {
                schemeListener.navigation(position);
            }
        } catch (Exception e) {
            if (schemeListener != null) {
                schemeListener.toFragment(0);
            }
        }
    }

    /**
     * 原生url, 跳转到原生(intent)
     */
    private void dealNativeScheme(boolean isNeedLogin, String jsonParams) {
        // Empty or unparsable JSON gives a null bean, which dealUrlScheme turns into just the
        // switch to fragment 0.
        SchemeBean bean = adapter(jsonParams);
        // Only a true flag is copied, so a false flag leaves the JSON's own isNeedLogin, possibly
        // null, in place.
        if(isNeedLogin && bean != null){
            bean.setIsNeedLogin(isNeedLogin);
        }
        dealUrlScheme(bean);
    }

    /**
     * webview处理url
     */
    private void dealWebviewScheme(boolean isNeedLogin, String jsonParams) {
        SchemeBean bean = adapter(jsonParams);
        if(bean != null && currentContext != null){
            // Replaces any jumpClass from the JSON with the class name stored in the WEBVIEW
            // string resource; the JSON's params are kept.
            bean.setJumpClass(currentContext.getString(R.string.WEBVIEW));//用webview打开
        }
        if(isNeedLogin && bean != null){
            bean.setIsNeedLogin(isNeedLogin);
        }
        dealUrlScheme(bean);
    }

    private void dealCustomScheme(boolean isNeedLogin, String path, String jsonParams){
        SchemeBean bean = getRealCustomSchemeBean(path, jsonParams);
        if(isNeedLogin && bean != null){
            bean.setIsNeedLogin(isNeedLogin);
        }
        dealUrlScheme(bean);
    }

    /**
     * Resolves path as a string resource name whose value is a class name or className?json={...}.
     * The class part is tried again as a resource name, so one resource can alias another, and the
     * chain ends at a name with no resource. Example: value
     * com.a.Detail?json={"params":{"id":"7"}}, with no resource named com.a.Detail, gives
     * jumpClass com.a.Detail and params {id=7}; incoming JSON {"params":{"id":"9"}} then overrides
     * id to 9.
     */
    private SchemeBean getRealCustomSchemeBean(String path, String jsonParams){
        //获取path对应的类
        int id = currentContext.getResources().getIdentifier(path, "string", currentContext.getPackageName());//根据字符串的ID获取字符串的资源
        // getIdentifier returns 0 when no string resource has this name, which is what stops the
        // recursion.
        if(id <= 0){
            return null;
        }
        String value = currentContext.getString(id);
        if(value == null || "".equals(value)){
            return null;
        }
        int pos = value.indexOf("?");
        String baseClass = null;
        String baseJson = null;
        if(pos < 0){
            baseClass = value;
        }else{
            baseClass = value.substring(0, pos);
            baseJson = value.substring(pos+1);
            // Strips json and the character after it only when something remains; otherwise
            // baseJson is passed to adapter unchanged.
            if(baseJson != null && baseJson.startsWith(JSON) && baseJson.length() > JSON.length() + 1){
                baseJson = baseJson.substring(JSON.length() + 1);
            }
        }
        // A bean found through an alias takes priority; this resource's own JSON is used only when
        // the recursion finds nothing.
        SchemeBean bean = getRealCustomSchemeBean(baseClass, baseJson);
        if(bean == null) {
            bean = adapter(baseJson);
        }
        // With no usable JSON, a bare bean still lets the jump go to baseClass with login off.
        if(bean == null){
            bean = new SchemeBean();
            bean.setIsNeedLogin(false);
        }
        // A jumpClass from an alias or from the JSON wins over this resource's own class part.
        if(bean.getJumpClass() == null){
            bean.setJumpClass(baseClass);
        }
        //处理传入的json参数
        SchemeBean jsonBean = adapter(jsonParams);
        if(jsonBean != null){
            // The incoming flag replaces the stored one, even when false; a missing flag leaves
            // the stored one.
            if(jsonBean.isNeedLogin() != null){
                bean.setIsNeedLogin(jsonBean.isNeedLogin());
            }
            HashMap<String, Object> jsonParamsMap = jsonBean.getParams();
            //对于跳转参数，加上或覆盖
            if(jsonParamsMap != null && !jsonParamsMap.isEmpty()){
                HashMap<String, Object> paramMap = bean.getParams();
                if(paramMap == null){
                    paramMap = new HashMap<>();
                }
                // Incoming keys overwrite stored keys of the same name; an existing map on the
                // bean is changed in place.
                paramMap.putAll(jsonParamsMap);
                bean.setParams(paramMap);
            }
        }

        return bean;
    }
    /**
     * 处理url scheme逻辑
     */
    private void dealUrlScheme(SchemeBean bean){
        //从普通url scheme跳转，能直接跳转到fragment时，则返回到首页
        if (schemeListener != null) {
            // This switch to fragment 0 runs on every call that has a listener, even when the bean
            // is null and nothing else follows.
            schemeListener.toFragment(0);
        }

        if(bean == null || schemeListener == null || currentContext == null){
            return;
        }

        String jumpClass = bean.getJumpClass();
        HashMap<String, Object> paramMap = bean.getParams();

        // When the target is the current context's own class and params holds a method name, that
        // no-argument method, declared on the class itself, is invoked on the current context and
        // no new screen opens; the reflection errors caught below are only printed and still end
        // the call.
        if(currentContext.getClass().getName().equals(jumpClass)){
            if(paramMap != null && !paramMap.isEmpty()) {
                String methodName = (String) paramMap.get("method");
                if (methodName != null) {
                    try {
                        Method method = currentContext.getClass().getDeclaredMethod(methodName);
                        if (method != null) {
                            method.invoke(currentContext);
                        }
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    return;
                }
            }
        }
        //普通的跳转
        Intent intent = makeIntent(currentContext, bean);
        schemeListener.jump(intent);
    }
    /**
     * 将json转成SchemeBean对象
     */
    private SchemeBean adapter(String jsonParams) {
        Log.i("==============URLScheme", "adapter json:"+jsonParams);
        if(jsonParams == null || "".equals(jsonParams)){
            return null;
        }
        SchemeBean bean = null;
        try {
            // Malformed JSON is caught and gives a null bean, the same as empty input.
            JSONObject jsonObject = new JSONObject(jsonParams);
            String jumpClass = JsonUtils.getString(jsonObject, JSON_JUMP_CLASS);
            Object tmpObject = JsonUtils.getObject(jsonObject, JSON_IS_NEED_LOGIN);
            Boolean isNeedLogin = null;
            // isNeedLogin may be a JSON boolean or a string, where any string other than true,
            // ignoring case, parses to false; values of other types, such as numbers, leave it
            // null.
            if(tmpObject != null){
                if(tmpObject instanceof String){
                    isNeedLogin = Boolean.parseBoolean((String) tmpObject);
                }else if(tmpObject instanceof Boolean){
                    isNeedLogin = (Boolean) tmpObject;
                }
            }
            // Only a nested params object is turned into the map; other top-level keys besides
            // jumpClass and isNeedLogin are ignored.
            HashMap<String, Object> params = parseJsonObjectToMap(JsonUtils.getJSONObject(jsonObject, JSON_PARAMS));
            bean = new SchemeBean();
            bean.setJumpClass(jumpClass);
            bean.setIsNeedLogin(isNeedLogin);
            bean.setParams(params);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
    /**
     * 将json参数字符串转成MAP
     */
    private HashMap<String, Object> parseJsonStringToMap(String jsonStr) {
        HashMap<String, Object> map = null;
        if (jsonStr == null || "".equals(jsonStr)) {
            return map;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            map = parseJsonObjectToMap(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    private HashMap<String, Object> parseJsonObjectToMap(JSONObject jsonObject){
        HashMap<String, Object> map = null;
        // Returns null for a null object and an empty map for an object with no keys; empty keys
        // are skipped.
        if(jsonObject != null){
            map = new HashMap<>();
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                if(key != null && !"".equals(key)) {
                    map.put(key, JsonUtils.getObject(jsonObject, key));
                }
            }
        }
        Log.i("==============URLScheme", "json params:"+map);
        return map;
    }
    /**
     * 将url scheme的参数生成意图对象
     *
     */
    private Intent makeIntent(Context activity, SchemeBean schemeBean) {
        if(schemeBean == null){
            return null;
        }
        Intent intent = null;
        // A null or empty jumpClass gives a null intent.
        if(schemeBean.getJumpClass() != null && !"".equals(schemeBean.getJumpClass())) {
            try {
                // Needs a fully qualified class name; a class that can't be loaded is caught below
                // and leaves the intent null.
                Class<?> cls = Class.forName(schemeBean.getJumpClass());
                intent = new Intent(activity, cls);
                // A null login flag is sent as false.
                intent.putExtra(JSON_IS_NEED_LOGIN, schemeBean.isNeedLogin() == null ? false : (boolean)schemeBean.isNeedLogin());
                if(schemeBean.getParams() != null && !schemeBean.getParams().isEmpty()){
                    HashMap<String, Object> paramMaps = schemeBean.getParams();
                    Set<String> set = paramMaps.keySet();
                    for(String key : set){
                        Object value = paramMaps.get(key);
                        // Keys ending in _class only name another key's type and are not added
                        // themselves. Example: id=5 with id_class=java.lang.Long adds a long extra
                        // id, while without id_class it is added as the string 5.
                        if(key == null || "".equals(key) || key.endsWith("_class")){
                            continue;
                        }
                        invokeIntentValue(intent, key, value, (String) paramMaps.get(key+"_class"));
                    }
                }
            } catch (ClassNotFoundException | NumberFormatException e) {
                // A NumberFormatException from a typed conversion ends the loop, but the intent
                // created above is still returned with the extras added so far.
                e.printStackTrace();
            }
        }
        return intent;
    }

    /**
     * 给intent添加参数
     */
    private void invokeIntentValue(Intent intent, String key, Object value, String valueClass) {
        if(intent == null){
            return;
        }
        if(value == null){
            return;
        }
        // With no type name every value is sent as a string. The typed branches use the value as
        // is when it already has the named type and otherwise parse its string form, so the
        // numeric types can throw NumberFormatException while Boolean turns anything but true into
        // false. A type name outside the seven listed matches no branch, and the key is left out
        // of the intent.
        if(valueClass == null || "".equals(valueClass)){
            if(value instanceof String){
                intent.putExtra(key, (String)value);
            }else{
                intent.putExtra(key, String.valueOf(value));
            }
        }else if("java.lang.Integer".equals(valueClass)){
            if(value instanceof Integer){
                intent.putExtra(key, (int)value);
            }else{
                intent.putExtra(key, Integer.valueOf(String.valueOf(value)));
            }
        }else if("java.lang.Boolean".equals(valueClass)){
            if(value instanceof Boolean){
                intent.putExtra(key, (boolean)value);
            }else{
                intent.putExtra(key, Boolean.valueOf(String.valueOf(value)));
            }
        }else if("java.lang.String".equals(valueClass)){
            if(value instanceof String){
                intent.putExtra(key, (String) value);
            }else{
                intent.putExtra(key, String.valueOf(value));
            }
        }else if("java.lang.Long".equals(valueClass)){
            if(value instanceof Long){
                intent.putExtra(key, (Long) value);
            }else{
                intent.putExtra(key, Long.valueOf(String.valueOf(value)));
            }
        }else if("java.lang.Short".equals(valueClass)){
            if(value instanceof Short){
                intent.putExtra(key, (Short) value);
            }else{
                intent.putExtra(key, Short.valueOf(String.valueOf(value)));
            }
        }else if("java.lang.Double".equals(valueClass)){
            if(value instanceof Double){
                intent.putExtra(key, (Double) value);
            }else{
                intent.putExtra(key, Double.valueOf(String.valueOf(value)));
            }
        }else if("java.lang.Float".equals(valueClass)){
            if(value instanceof Float){
                intent.putExtra(key, (Float) value);
            }else{
                intent.putExtra(key, Float.valueOf(String.valueOf(value)));
            }
        }
    }
}
