#!/usr/bin/env bash
# Android build step for plain Maven, run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin copied every AAR (transitive, all scopes) to target/aars/.
#  1. each AAR's classes.jar and libs/*.jar  -> unpacked into target/classes (so they are on
#     the compile and test class paths of kotlinc, javac and surefire);
#  2. each AAR's res/ + src/main/res -> aapt2 -> target/app-res.apk, plus R classes for the app
#     package and every library package that has an R.txt, all with the same ids
#     (compiled into target/classes);
#  3. target/test-classes/com/android/tools/test_config.properties for Robolectric.
# Needs: aapt2 + framework-res.apk (apt-get install -y aapt android-framework-res), unzip, javac.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}; A=$T/aar F=$T/res-flat G=$T/r-java
FW=/usr/share/android-framework-res/framework-res.apk   # Android 10 (API 29) framework resources
MANIFEST=src/main/AndroidManifest.xml
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
rm -rf $A $F $G && mkdir -p $A $F/stub/res/values $G $T/classes $T/test-classes/com/android/tools

# android: resources newer than API 29 that library resources need outside -v30+ folders:
# a stub "android" package (aapt2 gives package "android" id 0x01) holding them with their real
# public ids (javap -constants 'android.R$attr' from the android-all jar), passed as a 2nd -I.
cat > $F/stub/res/values/public.xml <<'EOF'
<resources>
  <attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/>
</resources>
EOF
echo '<manifest package="android"/>' > $F/stub/AndroidManifest.xml
aapt2 compile --dir $F/stub/res -o $F/stub.zip
aapt2 link --manifest $F/stub/AndroidManifest.xml -o $F/android-stub.apk $F/stub.zip

overlays=(); declare -A rtxt   # library package -> its R.txt file(s)
for aar in $T/aars/*.aar; do
  d=$A/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes   # META-INF/*.kotlin_module needed by kotlinc
  done
  [ -s "$d/R.txt" ] && rtxt[$(pkg "$d/AndroidManifest.xml")]+=" $d/R.txt"
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  # aapt2 of API 29 can't link resources for API 30+ devices (they use android:color/system_*
  # etc.): drop those qualifier folders; Robolectric then uses the default ones.
  find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
  # <macro> resources (material >= 1.8) are newer than this aapt2: inline them.
  if grep -rqs '<macro ' "$d/res"; then
    perl -0777 -i -pe 'BEGIN { local $/; for (glob "'"$d"'/res/values*/*.xml") { open my $f, "<", $_;
        %m = (%m, <$f> =~ m{<macro name="([^"]+)">([^<]*)</macro>}g) } }
      1 while s{\@macro/([\w.]+)}{$m{$1}}g; s{^\s*<macro name="[^"]+">[^<]*</macro>\n}{}mg' \
      $(grep -rl '<macro \|@macro/' "$d/res")
  fi
  aapt2 compile --dir "$d/res" -o "$F/$(basename "$d").zip"
  overlays+=(-R "$F/$(basename "$d").zip")   # later overlays win: app res last
done
aapt2 compile --dir src/main/res -o $F/app.zip
assets=(); for a in src/main/assets $A/*/assets; do [ -d "$a" ] && assets+=(-A "$a"); done
aapt2 link -o $T/app-res.apk -I $FW -I $F/android-stub.apk --manifest $MANIFEST --auto-add-overlay \
  "${overlays[@]}" -R $F/app.zip "${assets[@]}" --java $G --output-text-symbols $T/R.txt
# R for each library package: the symbols of its own R.txt, with the final ids of the app's R.txt
for p in "${!rtxt[@]}"; do
  mkdir -p "$G/${p//.//}"
  perl -e '($app, $pkg, @libs) = @ARGV; for (@libs) { open L, $_ or die; while (<L>) { @f = split; $want{"$f[1] $f[2]"} = 1 } }
    open A, $app or die; while (<A>) { chomp; ($t, $type, $name, $v) = split / /, $_, 4;
      push @{$cls{$type}}, "    public static final $t $name = $v;\n" if $want{"$type $name"} }
    print "package $pkg;\npublic final class R {\n";
    print "  public static final class $_ {\n", @{$cls{$_}}, "  }\n" for sort keys %cls; print "}\n"' \
    $T/R.txt "$p" ${rtxt[$p]} > "$G/${p//.//}/R.java"
done
javac -nowarn -d $T/classes $(find $G -name R.java)

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$(realpath $T/app-res.apk)
android_custom_package=$(pkg $MANIFEST)
EOF
