package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
    public static Map<String, Object> mapOf(Param[] params) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Param param : params) map.put(param.first, param.second);
        return map;
    }
}
