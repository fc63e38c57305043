package welsara;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ReflectiveDriverLoader {
    protected static transient String prefix = "";
    protected static transient String suffix = "";
    protected static transient String middle = "";
    protected static transient String driverName;
    protected static transient String jdbcUrl;

    static {
        try {
            // Decodes three strings packed as length-prefixed chunks.
            String[] parts = new String[3];
            int partIndex = 0;
            String packed = "";
            int packedLength = "".length();
            char chunkLength = '\u0002';
            int offset = -1;
            while (packedLength > 0) {
                offset++;
                char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
                int index = 0;
                boolean decodeFirst = chars.length <= 1;
                while (decodeFirst || index < chars.length) {
                    decodeFirst = false;
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 70;
                            break;
                        case 1:
                            mask = 159;
                            break;
                        case 2:
                            mask = 236;
                            break;
                        case 3:
                            mask = 130;
                            break;
                        case 4:
                            mask = 125;
                            break;
                        case 5:
                            mask = 31;
                            break;
                        default:
                            mask = 11;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (115 ^ mask));
                    index++;
                }
                parts[partIndex++] = new String(chars).intern();
                if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue;
                }
                break;
            }

            try {
                driverName = parts[1];
                jdbcUrl = parts[2];
                StringBuilder builder = new StringBuilder();

                Object[] args = Reflect.args(parts[0]);
                Method method = Reflect.lookupMethod(22265209694397917L);
                Object withFirst;
                try {
                    withFirst = method.invoke(builder, args);
                } catch (InvocationTargetException e) {
                    FlowHooks.beforeThrow();
                    throw e.getTargetException();
                }

                args = Reflect.args(driverName);
                method = Reflect.lookupMethod(22265209694397917L);
                Object withDriver;
                try {
                    withDriver = method.invoke(withFirst, args);
                } catch (InvocationTargetException e) {
                    FlowHooks.beforeThrow();
                    throw e.getTargetException();
                }

                args = Reflect.noArgs();
                method = Reflect.lookupMethod(22095821856703635L);
                Object text;
                try {
                    text = method.invoke(withDriver, args);
                } catch (InvocationTargetException e) {
                    FlowHooks.beforeThrow();
                    throw e.getTargetException();
                }

                args = Reflect.args(jdbcUrl);
                method = Reflect.lookupMethod(22352929790126862L);
                boolean matches;
                try {
                    matches = (Boolean) method.invoke(text, args);
                } catch (InvocationTargetException e) {
                    FlowHooks.beforeThrow();
                    throw e.getTargetException();
                }

                if (!matches) {
                    args = Reflect.args(2);
                    method = Reflect.lookupMethod(22230064476666846L);
                    String shortened;
                    try {
                        shortened = (String) method.invoke(jdbcUrl, args);
                    } catch (InvocationTargetException e) {
                        FlowHooks.beforeThrow();
                        throw e.getTargetException();
                    }
                    driverName = shortened;
                }
            } catch (NullPointerException e) {
                FlowHooks.beforeThrow();
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
