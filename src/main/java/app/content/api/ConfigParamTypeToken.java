/*
 * Named TypeToken for ArrayCommonResult<ConfigParam>, giving Gson the full generic type without an
 * anonymous subclass at each use.
 */
package app.content.api;

import com.google.gson.reflect.TypeToken;
import com.health.fit.tools.bean.ArrayCommonResult;
import com.health.fit.tools.bean.ConfigParam;

public class ConfigParamTypeToken extends TypeToken<ArrayCommonResult<ConfigParam>> {
    public ConfigParamTypeToken(MainViewModel viewModel) {
    }
}
