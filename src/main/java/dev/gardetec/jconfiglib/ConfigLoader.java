/*
 * Maps a YAML file onto a new instance of a caller-given class, whose no-argument constructor
 * supplies the defaults. A missing file is created from those defaults and nothing is read.
 * Otherwise, matching keys overwrite the defaults. Only fields that the class itself declares with
 * ConfigField take part, and configFields picks them the same way for both paths. convert rejects
 * any value that is not already of the field's type.
 */
package dev.gardetec.jconfiglib;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Logger;

public class ConfigLoader {
    private final Path path;
    private final Logger logger;

    public ConfigLoader(String filePath, Logger logger) {
        this.path = Path.of(filePath);
        this.logger = logger;
    }

    public Object loadConfig(Class<?> type) throws Exception {
        Object config = type.getDeclaredConstructor().newInstance();
        if (Files.notExists(this.path)) {
            writeDefaults(config);
            return config;
        }
        Map<?, ?> values;
        try (Reader reader = Files.newBufferedReader(this.path)) {
            // An empty file loads as null and so keeps every default, while a top-level list or
            // scalar fails the cast to Map with a ClassCastException.
            values = Objects.requireNonNullElse(new Yaml().load(reader), Map.of());
        }
        for (Field field : configFields(type)) {
            // Keys without an annotated field are ignored, and a key whose value is null still
            // reaches convert and fails there.
            if (values.containsKey(field.getName())) field.set(config, convert(field, values.get(field.getName())));
        }
        this.logger.info("Read config " + this.path);
        return config;
    }

    private void writeDefaults(Object config) throws Exception {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Yaml yaml = new Yaml(options);
        StringBuilder out = new StringBuilder();
        List<Field> fields = configFields(config.getClass());
        for (Field field : fields) {
            for (String line : field.getAnnotation(ConfigField.class).comment().split("\n")) {
                out.append("# ").append(line).append('\n');
            }
            // Dumping a one-entry map in block style gives a line such as 'port: 8080', or the key
            // followed by '- item' lines for a list.
            out.append(yaml.dump(Map.of(field.getName(), field.get(config)))).append('\n');
        }
        if (this.path.getParent() != null) {
            Files.createDirectories(this.path.getParent());
        }
        Files.writeString(this.path, out);
        this.logger.info("Wrote default config " + this.path + " (" + fields.size() + " keys)");
    }

    private static List<Field> configFields(Class<?> type) {
        // Inherited fields are not included; setAccessible runs on each field as toList consumes
        // the stream, so private fields can be read and set.
        return Arrays.stream(type.getDeclaredFields())
                .filter(f -> f.isAnnotationPresent(ConfigField.class))
                .peek(f -> f.setAccessible(true))
                .toList();
    }

    private static Object convert(Field field, Object value) {
        Class<?> type = field.getType();
        // Only the exact boxed type passes, so a number too large for int, which SnakeYAML loads
        // as a Long, is rejected.
        if (type == boolean.class && value instanceof Boolean
                || type == int.class && value instanceof Integer) {
            return value;
        }
        if (type == double.class && value instanceof Number number) {
            return number.doubleValue(); // accepts "1" as 1.0
        }
        // Any list whose elements are all strings passes, an empty one too, whatever element type
        // the field declares; the stored copy is unmodifiable.
        if (type == List.class && value instanceof List<?> list
                && list.stream().allMatch(String.class::isInstance)) {
            return List.copyOf(list);
        }
        throw new IllegalArgumentException("Config key '" + field.getName() + "' expects "
                + field.getGenericType().getTypeName() + " but got: " + value);
    }
}
