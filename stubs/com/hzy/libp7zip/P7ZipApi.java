// Stand-in for the native 7-Zip library: reads the caller's "7z x <archive> -o<dir>" command and hands the extraction on to commons-compress (7z archives and single .xz streams).
package com.hzy.libp7zip;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.compressors.xz.XZCompressorInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class P7ZipApi {

    /** 7-Zip's exit codes. */
    public static final int EXIT_OK = 0;
    public static final int EXIT_FATAL = 2;
    public static final int EXIT_COMMAND_LINE = 7;

    /**
     * Runs "7z x ARCHIVE [-oDIR] [-r] [-y]": extracts ARCHIVE into DIR (the working directory when
     * none), keeping the paths inside it.
     */
    public static int executeCommand(String command) {
        List<String> args = split(command);
        // Only the extract command x is run here; the native library hands the whole line to
        // 7-Zip, so a, l, t and its other commands give 7.
        if (args.size() < 3 || !args.get(0).equals("7z") || !args.get(1).equals("x")) {
            return EXIT_COMMAND_LINE;
        }
        String archive = null;
        File outDir = new File(".");
        for (String arg : args.subList(2, args.size())) {
            if (arg.startsWith("-o")) {
                outDir = new File(arg.substring(2));
            } else if (arg.equals("-r") || arg.equals("-y")) {
                // recursion and "yes to all" change nothing for one archive
            } else if (arg.startsWith("-") || archive != null) {
                // Any other switch, such as -p, gives 7 here though 7-Zip accepts it, as does a
                // second name, which 7-Zip takes as a file filter.
                return EXIT_COMMAND_LINE;
            } else {
                archive = arg;
            }
        }
        if (archive == null) {
            return EXIT_COMMAND_LINE;
        }
        try {
            File archiveFile = new File(archive);
            // Any file that is not 7z is read as xz, so a zip or tar that 7-Zip opens ends with 2
            // here.
            if (isSevenZ(archiveFile)) {
                extractSevenZ(archiveFile, outDir);
            } else {
                extractXz(archiveFile, outDir);
            }
            return EXIT_OK;
        } catch (IOException e) {
            return EXIT_FATAL;
        }
    }

    /**
     * Splits at blanks; a quoted part is one argument of its own, up to its closing quote.
     */
    static List<String> split(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    args.add(current.toString());
                    current.setLength(0);
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '\'' || c == '"' || Character.isWhitespace(c)) {
                if (current.length() > 0) {
                    args.add(current.toString());
                    current.setLength(0);
                }
                if (!Character.isWhitespace(c)) {
                    quote = c;
                }
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) {
            args.add(current.toString());
        }
        return args;
    }

    private static boolean isSevenZ(File file) throws IOException {
        byte[] head = new byte[6];
        try (InputStream in = new FileInputStream(file)) {
            return SevenZFile.matches(head, in.read(head));
        }
    }

    private static void extractSevenZ(File archive, File outDir) throws IOException {
        try (SevenZFile sevenZFile = SevenZFile.builder().setFile(archive).get()) {
            for (SevenZArchiveEntry entry; (entry = sevenZFile.getNextEntry()) != null; ) {
                File target = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    try (InputStream in = sevenZFile.getInputStream(entry)) {
                        Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    /**
     * A .xz file holds one stream; it is written under the archive's name without ".xz".
     */
    private static void extractXz(File archive, File outDir) throws IOException {
        String name = archive.getName();
        if (name.endsWith(".xz")) {
            name = name.substring(0, name.length() - 3);
        }
        outDir.mkdirs();
        try (InputStream in = new XZCompressorInputStream(new FileInputStream(archive))) {
            Files.copy(in, new File(outDir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
