package welsara;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

final class ClassFinder {
    private transient boolean cacheEnabled = true;
    private transient boolean silentErrors = true;
    private transient boolean logTiming = false;
    private transient boolean requireAnnotation = false;
    private transient String cachedPath;
    private transient String cachedPackage;
    private transient List cachedClasses;
    private final transient CommandContext context;
    private static final transient String[] encryptedStrings;
    private static final transient String[] decodedStrings;
    protected static transient String defaultPrefix = "";

    // Key offset for each possible first character of an encoded string
    private static final int[] KEY_OFFSETS = {
            248, 124, 209, 187, 201, 82, 190, 3, 123, 234, 63, 121, 55, 169, 156, 205,
            117, 146, 152, 89, 161, 39, 46, 251, 202, 32, 246, 197, 144, 51, 29, 216,
            125, 222, 163, 88, 194, 133, 177, 164, 211, 11, 96, 0, 49, 235, 244, 17,
            119, 14, 105, 199, 179, 132, 59, 18, 143, 30, 106, 20, 178, 215, 40, 95,
            218, 255, 239, 114, 60, 226, 69, 70, 200, 58, 1, 8, 52, 159, 198, 210,
            149, 78, 206, 153, 42, 176, 186, 166, 107, 172, 220, 185, 233, 10, 141, 252,
            247, 168, 155, 16, 73, 221, 128, 23, 72, 92, 223, 154, 142, 129, 99, 160,
            87, 191, 171, 134, 90, 109, 174, 47, 6, 162, 165, 45, 68, 35, 15, 180,
            9, 83, 115, 240, 57, 110, 138, 91, 126, 104, 213, 173, 196, 238, 5, 81,
            50, 236, 85, 54, 41, 150, 158, 22, 94, 203, 140, 97, 111, 116, 122, 204,
            228, 189, 193, 44, 64, 250, 181, 237, 48, 182, 26, 31, 4, 75, 76, 232,
            231, 243, 86, 12, 38, 65, 19, 170, 74, 77, 183, 135, 225, 139, 62, 33,
            131, 71, 227, 36, 101, 157, 147, 127, 24, 188, 207, 214, 167, 217, 100, 208,
            254, 37, 108, 43, 27, 192, 148, 136, 2, 103, 195, 53, 151, 102, 249, 56,
            219, 112, 79, 137, 241, 184, 93, 175, 145, 80, 224, 21, 242, 7, 13, 113,
            245, 28, 34, 253, 61, 67, 120, 84, 98, 66, 230, 118, 25, 130, 229, 212
    };

    // Unpacks the encoded string table
    static {
        String[] strings = new String[12];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u000f';
        int position = -1;
        int salt = 28;
        boolean secondPart = false;
        while (packedLength > 0) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 204;
                        break;
                    case 1:
                        key = 122;
                        break;
                    case 2:
                        key = 127;
                        break;
                    case 3:
                        key = 119;
                        break;
                    case 4:
                        key = 194;
                        break;
                    case 5:
                        key = 49;
                        break;
                    default:
                        key = 101;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (salt ^ key));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = ' ';
            position = -1;
            salt = 194;
            secondPart = true;
        }
        encryptedStrings = strings;
        decodedStrings = new String[12];
    }

    public ClassFinder(CommandContext context) {
        this.context = context;
    }

    public static final String locationOf(Class type) {
        try {
            return type.getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
        } catch (URISyntaxException e) {
            Compat.touch();
            e.printStackTrace();
            throw new AssertionError(decryptString(-12963, -9714));
        }
    }

    public final List scanDirectory(File directory, List names, String prefix) {
        try {
            File[] files = directory.listFiles();

            try {
                if (files == null) {
                    return names;
                }
            } catch (NullPointerException e) {
                Compat.touch();
                throw identity(e);
            }

            for (File file : files) {
                boolean subdirectory;
                try {
                    subdirectory = file.isDirectory() && !file.getPath().equals(directory.getPath());
                } catch (NullPointerException e) {
                    Compat.touch();
                    throw identity(e);
                }

                if (subdirectory) {
                    String childPrefix;
                    if (prefix.equals("")) {
                        childPrefix = file.getName();
                    } else {
                        childPrefix = prefix + "" + file.getName();
                    }
                    this.scanDirectory(file, names, childPrefix);
                    continue;
                }

                if (file.getName().endsWith(decryptString(-12967, 10783))) {
                    String name = file.getName();
                    String simpleName = name.substring(0, name.length() - 6);
                    names.add(prefix + "" + simpleName);
                }
            }

            return names;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public final List listClassNames(String path, String packageName) {
        try {
            long start = System.nanoTime();
            String packagePath = packageName.replace('.', '/');

            if (this.cacheEnabled && this.cachedClasses != null && packagePath.equals(this.cachedPackage) && path.equals(this.cachedPath)) {
                return this.cachedClasses;
            }

            List names = new ArrayList();
            File file = new File(path);
            JarInputStream stream = null;

            try {
                if (file.isDirectory()) {
                    names = this.scanDirectory(new File(file, packagePath), names, packageName);
                } else {
                    stream = new JarInputStream(new FileInputStream(file));
                    JarEntry entry;

                    while ((entry = stream.getNextJarEntry()) != null) {
                        String name = entry.getName();

                        if (name.startsWith(packagePath) && name.endsWith(decryptString(-12967, 10783))) {
                            String className = name.replace('/', '.');
                            names.add(className.substring(0, className.length() - 6));
                        }
                    }
                }
            } catch (Exception e) {
                Compat.touch();
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        Compat.touch();
                        e.printStackTrace();
                    }
                }
            }

            if (this.cacheEnabled) {
                this.cachedPath = path;
                this.cachedPackage = packagePath;
                this.cachedClasses = names;
            }

            if (this.logTiming) {
                System.out.println(decryptString(-12966, -14790) + TimeFormat.format((System.nanoTime() - start) / 1000.0 / 1000.0) + decryptString(-12969, 5926));
            }

            return names;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public final void loadClasses(String path) {
        try {
            for (String className : (List<String>) this.listClassNames(path, "")) {
                try {
                    Class.forName(className);
                } catch (Throwable e) {
                    Compat.touch();

                    try {
                        if (!this.silentErrors) {
                            System.err.print(decryptString(-12964, 9907) + className);
                            System.err.println(stackTraceToString(e));
                        }
                    } catch (Throwable e1) {
                        Compat.touch();
                        throw identity(e1);
                    }
                }
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public final List findImplementations(String path, String packageName, Class type) {
        try {
            long start = System.nanoTime();
            List classes = new ArrayList();

            for (String className : (List<String>) this.listClassNames(path, packageName)) {
                try {
                    Class candidate = Class.forName(className);
                    int modifiers = candidate.getModifiers();
                    if (type.isAssignableFrom(candidate) && !Modifier.isAbstract(modifiers) && !Modifier.isInterface(modifiers) && candidate != type) {
                        classes.add(candidate);
                    }
                } catch (Throwable e) {
                    Compat.touch();

                    try {
                        if (!this.silentErrors) {
                            System.err.print(decryptString(-12964, 9907) + className);
                            System.err.println(stackTraceToString(e));
                        }
                    } catch (Throwable e1) {
                        Compat.touch();
                        throw identity(e1);
                    }
                }
            }

            if (this.logTiming) {
                System.out.println(decryptString(-12962, 21369) + TimeFormat.format((System.nanoTime() - start) / 1000.0 / 1000.0) + decryptString(-12969, 5926));
            }

            return classes;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public final List createInstances(Class type, Class[] parameterTypes, Object... args) {
        return this.instantiateMatching(locationOf(type), "", type, parameterTypes, args);
    }

    public final List instantiateMatching(String path, String packageName, Class type, Class[] parameterTypes, Object... args) {
        try {
            CommandEntry[] services = HistoryCommand.getServices();
            long start = System.nanoTime();
            List classes = this.findImplementations(path, packageName, type);
            List instances = new ArrayList();
            Constructor constructor = null;

            for (Class candidate : (List<Class>) classes) {
                if (services == null) {
                    return instances;
                }

                try {
                    if (candidate.getAnnotation(NoScan.class) != null) {
                        continue;
                    }
                } catch (Throwable e) {
                    Compat.touch();
                    throw identity(e);
                }

                try {
                    if (requireAnnotation && candidate.getAnnotation(Scannable.class) == null) {
                        continue;
                    }
                } catch (Throwable e) {
                    Compat.touch();
                    throw identity(e);
                }

                Priority priority = (Priority) candidate.getAnnotation(Priority.class);

                try {
                    // Skip classes bound to a different mode
                    if (priority != null && context != null && priority.value() != context.getMode()) {
                        continue;
                    }

                    try {
                        constructor = candidate.getDeclaredConstructor(parameterTypes);
                        if (!Modifier.isPublic(constructor.getModifiers())) {
                            constructor.setAccessible(true);
                        }
                    } catch (Throwable e) {
                        Compat.touch();
                        constructor = candidate.getConstructor(parameterTypes);
                    }

                    if (constructor == null) {
                        throw new NoSuchMethodException(decryptString(-12972, -26812) + candidate.getName() + decryptString(-12968, -18268) + Arrays.toString(parameterTypes));
                    }

                    instances.add(constructor.newInstance(args));
                } catch (Throwable e) {
                    Compat.touch();
                    System.err.println(candidate.getName() + decryptString(-12961, 25649) + (constructor == null ? null : Arrays.toString(constructor.getParameterTypes())));
                    e.printStackTrace();
                }
            }

            if (this.logTiming) {
                System.out.println(decryptString(-12970, -11104) + TimeFormat.format((System.nanoTime() - start) / 1000.0 / 1000.0) + decryptString(-12969, 5926));
            }

            return instances;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public final void setCacheEnabled(boolean enabled) {
        try {
            this.cacheEnabled = enabled;
            if (!enabled) {
                this.cachedPath = null;
                this.cachedPackage = null;
                this.cachedClasses = null;
            }
        } catch (NullPointerException e) {
            Compat.touch();
            throw (NullPointerException) identity(e);
        }
    }

    private static final String stackTraceToString(Throwable throwable) {
        try {
            StringWriter writer = null;
            String text;
            try {
                writer = new StringWriter();
                writeStackTrace(throwable, writer);
                text = writer.toString();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        Compat.touch();
                    }
                }
            }

            return text;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static final void writeStackTrace(Throwable throwable, StringWriter writer) {
        try {
            PrintWriter printer = null;

            try {
                printer = new PrintWriter(writer);

                while (throwable != null) {
                    printer.println(throwable);

                    for (StackTraceElement element : throwable.getStackTrace()) {
                        printer.println(decryptString(-12965, 26428) + element);
                    }

                    throwable = throwable.getCause();

                    if (throwable != null) {
                        printer.print(decryptString(-12971, 28224));
                    }
                }
            } finally {
                if (printer != null) {
                    printer.close();
                }
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static final Throwable identity(Throwable throwable) {
        return throwable;
    }

    // Decodes the string stored at the given slot once and caches the result
    private static final String decryptString(int index, int seed) {
        int slot = (index ^ 0xffffcd5e) & 0xffff;
        if (encryptedStrings[slot] == null || encryptedStrings[slot].isEmpty()) return "";
        if (decodedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int offset = KEY_OFFSETS[chars[0] & 0xff];
            int evenKey = (seed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }

            int oddKey = ((seed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }

            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }

            decodedStrings[slot] = new String(chars).intern();
        }

        return decodedStrings[slot];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
