/*
 * main runs every step in one fixed order. It unpacks each AAR under target/aars/all and copies
 * its jars into classes or test-classes. For AARs that are also in target/aars/main, it extracts
 * the resources and the manifest package. The app's res and each such AAR's res pass through
 * filterRes into target/res, and the list of filtered folders and the package names go to aapt.
 * The static base and target paths are set first in main and every other method reads them, so
 * none of those methods works until main has run.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step (run by Maven in generate-sources, `java build/PrepareAndroid.java <basedir>`): puts the classes of every
 * AAR on the class path, filters the AARs' and the app's resources for Debian's aapt (v1), runs aapt to make R and
 * resources.ap_, writes Robolectric's test_config.properties, and makes the parcelize compiler plugin loadable by the
 * unshaded Kotlin compiler.
 */
public class PrepareAndroid {
  /**
   * Platform resources that aapt links against through -I, so android: attributes and styles
   * resolve.
   */
  static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
  static Path base, target;

  public static void main(String[] args) throws Exception {
    base = Paths.get(args[0]).toAbsolutePath();
    target = base.resolve("target");
    Path resDir = target.resolve("res");
    // The folder is cleared first because filterRes only adds or overwrites files; a file deleted
    // from a res tree would otherwise still reach aapt.
    deleteTree(resDir);
    // The names come back sorted, so AARs are processed, and their res folders passed to aapt, in
    // alphabetical order on every run.
    Set<String> mainAars = names(target.resolve("aars/main"));
    List<String> resDirs = new ArrayList<>();
    List<String> packages = new ArrayList<>();
    // The app's resources go first in the -S list, ahead of every library, and aapt gives the
    // leftmost matching directory precedence.
    resDirs.add(filterRes(base.resolve("src/main/res"), resDir.resolve("_app"), false).toString());
    for (String aar : names(target.resolve("aars/all"))) {
      boolean main = mainAars.contains(aar);
      try (ZipFile zip = new ZipFile(target.resolve("aars/all").resolve(aar).toFile())) {
        // Jars of AARs that are only in aars/all go to test-classes, so they reach the test class
        // path but not the main one.
        Path classes = target.resolve(main ? "classes" : "test-classes");
        for (ZipEntry e : Collections.list(zip.entries())) {
          // Only classes.jar and jars directly under libs/ match; a jar in a subfolder of libs/ is
          // not unpacked.
          if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar")) {
            unzip(zip.getInputStream(e), classes);
          }
        }
        // A test-only AAR stops here, so its resources and package never reach aapt.
        if (!main) continue;
        Path unpacked = target.resolve("aar-unpacked").resolve(aar);
        // Cleared before extraction because the Files.copy below has no REPLACE_EXISTING and would
        // throw on a file left from an earlier run.
        deleteTree(unpacked);
        for (ZipEntry e : Collections.list(zip.entries())) {
          if (e.isDirectory() || !(e.getName().startsWith("res/") || e.getName().equals("R.txt")
              || e.getName().equals("AndroidManifest.xml"))) continue;
          Path out = unpacked.resolve(e.getName());
          Files.createDirectories(out.getParent());
          try (InputStream in = zip.getInputStream(e)) {
            Files.copy(in, out);
          }
        }
        Path rTxt = unpacked.resolve("R.txt");
        // An AAR with no R.txt, or an empty one, adds no package. Otherwise the first package
        // attribute in its manifest is added once, so two AARs that share a package give one
        // --extra-packages entry.
        if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
          Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(unpacked.resolve("AndroidManifest.xml")));
          if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
        }
        if (Files.isDirectory(unpacked.resolve("res"))) {
          resDirs.add(filterRes(unpacked.resolve("res"), resDir.resolve(aar), true).toString());
        }
      }
    }
    aapt(resDirs, packages);
    writeTestConfig();
    rewriteParcelize();
  }

  /**
   * Returns only the .aar file names directly inside dir, ordered by the TreeSet; a missing dir
   * makes Files.list throw.
   */
  static Set<String> names(Path dir) throws IOException {
    try (Stream<Path> s = Files.list(dir)) {
      return s.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".aar")).collect(Collectors.toCollection(TreeSet::new));
    }
  }

  /**
   * Writes every file entry of a jar stream under into, overwriting earlier copies, so a class
   * that appears in two AARs ends up as the copy from the AAR processed last. Entries whose
   * normalized path would leave into, such as ../x, are dropped.
   */
  static void unzip(InputStream jar, Path into) throws IOException {
    ZipInputStream zin = new ZipInputStream(jar);
    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
      if (e.isDirectory()) continue;
      Path out = into.resolve(e.getName()).normalize();
      if (!out.startsWith(into)) continue;
      Files.createDirectories(out.getParent());
      Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  /** Copies a res/ tree, leaving out -v31 and later folders and rewriting what aapt v1 rejects. */
  static Path filterRes(Path from, Path to, boolean library) throws IOException {
    Files.createDirectories(to);
    // A missing source tree still returns an empty folder, so every path handed to aapt exists.
    if (!Files.isDirectory(from)) return to;
    // Macros are gathered from every XML file before any file is written, so a reference resolves
    // even when its macro sits in another file. If a name is defined twice, the last file walked
    // wins. Only values without a < are captured.
    Map<String, String> macros = new HashMap<>();
    Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    List<Path> files;
    try (Stream<Path> s = Files.walk(from)) {
      files = s.filter(Files::isRegularFile).collect(Collectors.toList());
    }
    for (Path f : files) {
      if (f.toString().endsWith(".xml")) {
        Matcher m = macro.matcher(read(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    }
    // Takes the last -v qualifier of the folder name. For example, values-night-v31 gives 31 and
    // is skipped with all its files, mipmap-anydpi-v26 gives 26 and is kept, and plain values does
    // not match and is kept.
    Pattern newApi = Pattern.compile(".*-v(\\d+)(-.*)?");
    for (Path f : files) {
      String folder = f.getParent().getFileName().toString();
      Matcher v = newApi.matcher(folder);
      if (v.matches() && Integer.parseInt(v.group(1)) >= 31) continue;
      Path out = to.resolve(from.relativize(f).toString());
      Files.createDirectories(out.getParent());
      if (!f.toString().endsWith(".xml")) {
        Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
        continue;
      }
      String xml = read(f);
      xml = macro.matcher(xml).replaceAll("");
      for (Map.Entry<String, String> e : macros.entrySet()) {
        // A reference is replaced only when a quote or < follows it directly, so for a macro m the
        // text @macro/m never matches inside @macro/m2.
        xml = xml.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
            .replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
      }
      // Turns id elements into item type="id" and drops format from redeclared android: attrs in
      // either attribute order. A percent dimen such as 50% becomes an item of type dimen. The
      // lStar attr declaration becomes a local float attr, and every android:lStar attribute is
      // removed along with the whitespace before it.
      xml = xml.replaceAll("<id name=", "<item type=\"id\" name=")
          .replaceAll("(<attr name=\"android:[^\"]+\") format=\"[^\"]*\"", "$1")
          .replaceAll("(<attr) format=\"[^\"]*\" (name=\"android:[^\"]+\")", "$1 $2")
          .replaceAll("<dimen (name=\"[^\"]+\")>([^<]*%)</dimen>", "<item type=\"dimen\" $1>$2</item>")
          .replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>")
          .replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
      // Only in library layouts, a plain @id/ reference becomes @+id/, so aapt creates the id even
      // when no library file declares it.
      if (library && folder.startsWith("layout")) xml = xml.replace("\"@id/", "\"@+id/");
      Files.write(out, xml.getBytes(StandardCharsets.UTF_8));
    }
    return to;
  }

  static void aapt(List<String> resDirs, List<String> packages) throws Exception {
    Path gen = target.resolve("generated-sources/r");
    // Generated R sources are cleared so that R classes for packages no longer listed do not
    // survive.
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(target.resolve("r-symbols"));
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "--non-constant-id", "-M", base.resolve("src/main/AndroidManifest.xml").toString()));
    for (String dir : resDirs) {
      cmd.add("-S");
      cmd.add(dir);
    }
    if (Files.isDirectory(base.resolve("src/main/assets"))) {
      cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
    }
    cmd.addAll(List.of("-I", FRAMEWORK, "-J", gen.toString(), "--extra-packages", String.join(":", packages),
        "--output-text-symbols", target.resolve("r-symbols").toString(),
        "-F", target.resolve("resources.ap_").toString()));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    // aapt's messages go straight to the build log through inheritIO, and a non-zero exit throws
    // before the test config and the plugin jar are written.
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
  }

  static void writeTestConfig() throws IOException {
    // Placed in test-classes so com/android/tools/test_config.properties is on the test class
    // path. The paths are absolute because base is, and the assets path is written even when that
    // folder does not exist.
    Path dir = target.resolve("test-classes/com/android/tools");
    Files.createDirectories(dir);
    Path assets = base.resolve("src/main/assets");
    String config = "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
        + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
        + "android_merged_assets=" + assets + "\n"
        + "android_custom_package=com.torveto.androidclient\n";
    Files.write(dir.resolve("test_config.properties"), config.getBytes(StandardCharsets.UTF_8));
  }

  /** The published parcelize compiler is built against the shaded compiler: point its references at com.intellij. */
  static void rewriteParcelize() throws IOException {
    Path dir = target.resolve("kotlin-plugins");
    Path in;
    // Takes the first matching jar that Files.list returns, and that order is unspecified; no
    // match throws NoSuchElementException. The output name parcelize.jar lacks the prefix, so a
    // re-run never picks up its own output.
    try (Stream<Path> s = Files.list(dir)) {
      in = s.filter(p -> p.getFileName().toString().startsWith("kotlin-parcelize-compiler")).findFirst().orElseThrow();
    }
    try (ZipFile zip = new ZipFile(in.toFile());
         ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(dir.resolve("parcelize.jar")))) {
      for (ZipEntry e : Collections.list(zip.entries())) {
        byte[] data = zip.getInputStream(e).readAllBytes();
        if (e.getName().endsWith(".class")) data = rewriteClass(data);
        // A fresh entry that carries only the name lets the stream compute size and CRC for the
        // rewritten bytes.
        out.putNextEntry(new ZipEntry(e.getName()));
        out.write(data);
        out.closeEntry();
      }
    }
  }

  /**
   * Copies a class file and shortens only its constant-pool Utf8 entries, so
   * org/jetbrains/kotlin/com/intellij/psi/PsiElement becomes com/intellij/psi/PsiElement. Entry
   * count and order stay the same, so every pool index stays valid.
   */
  static byte[] rewriteClass(byte[] data) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    // The magic number, then the minor and major version.
    out.writeInt(in.readInt());
    out.writeInt(in.readInt());
    int count = in.readUnsignedShort();
    out.writeShort(count);
    // Pool indices start at 1, so there are count minus 1 slots.
    for (int i = 1; i < count; i++) {
      int tag = in.readUnsignedByte();
      out.writeByte(tag);
      switch (tag) {
        case 1:
          // readUTF and writeUTF use the same two-byte length and modified UTF-8 as a class file
          // Utf8 entry, so the new length is written with the string.
          out.writeUTF(in.readUTF().replace("org/jetbrains/kotlin/com/intellij/", "com/intellij/")
              .replace("org.jetbrains.kotlin.com.intellij.", "com.intellij."));
          break;
        // Long and double entries take two pool slots, hence the extra i++.
        case 5: case 6: out.writeLong(in.readLong()); i++; break;
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
        // A method handle is one kind byte followed by a two-byte index.
        case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
        default: out.writeShort(in.readUnsignedShort());
      }
    }
    // Everything after the pool refers to it only by index, so it is copied as it is.
    in.transferTo(out);
    return bytes.toByteArray();
  }

  static String read(Path f) throws IOException {
    return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      // Reverse order puts each child before its parent, so every folder is already empty when it
      // is deleted; a missing dir is a no-op.
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }
}
