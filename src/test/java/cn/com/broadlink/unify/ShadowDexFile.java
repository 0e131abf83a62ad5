// Stand-in for the app's dex file under Robolectric: its classes are the class files of the folder
// that holds the app's application class, so that ARouter finds its generated route tables there.
package cn.com.broadlink.unify;

import dalvik.system.DexFile;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric uses this class in place of DexFile, so no real dex file is ever opened or read.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    /**
     * The file name is ignored, so every DexFile yields the same entries.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException, URISyntaxException {
        // For example, cn.com.broadlink.unify.UnifyApplication becomes
        // cn/com/broadlink/unify/UnifyApplication.class.
        String app = UnifyApplication.class.getName().replace('.', '/') + ".class";
        URL url = ClassLoader.getSystemResource(app);
        String file = Paths.get(url.toURI()).toString();
        // Removing that resource path from the end of the absolute path leaves the class-output
        // folder root.
        Path root = Paths.get(file.substring(0, file.length() - app.length()));
        try (Stream<Path> files = Files.walk(root)) {
            // Directories are filtered out, and each class path loses ".class" (6 chars) to become
            // a binary name, e.g. a/b/C$1.class becomes a.b.C$1.
            List<String> names = files.map(path -> root.relativize(path).toString())
                    .filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - 6).replace('/', '.'))
                    .collect(Collectors.toList());
            // The names are collected before the walk stream is closed, so the enumeration remains
            // usable afterwards.
            return Collections.enumeration(names);
        }
    }

    @Implementation
    protected void close() {
    }
}
