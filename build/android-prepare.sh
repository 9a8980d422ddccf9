#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied into
# target/aar, puts their classes on the class paths, runs Debian's aapt on src/main/res with the
# libraries' res (making R), and writes the test_config.properties that Robolectric reads.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
top=$PWD
t=$top/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar/x"

# classes of one AAR (and its libs/*.jar) into a class folder, without the library's R classes
unpack() { # aar, class folder
  local d=$t/aar/x/$(basename "$1" .aar)
  rm -rf "$d"; mkdir -p "$d/classes"
  (cd "$d" && jar xf "$1")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$d/classes" && jar xf "$j")
  done
  find "$d/classes" \( -name R.class -o -name 'R$*.class' -o -name META-INF \) -prune -exec rm -rf {} +
  cp -r "$d/classes/." "$2/"
}

stamp=$t/aar/x/.unpacked
if [ ! -f "$stamp" ] || [ "$top/pom.xml" -nt "$stamp" ]; then
  for a in "$t"/aar/main/*.aar; do unpack "$a" "$t/classes"; done
  for a in "$t"/aar/test/*.aar; do
    [ -f "$t/aar/main/$(basename "$a")" ] || unpack "$a" "$t/test-classes"
  done
  # aapt2-only constructs in the libraries' res, rewritten for aapt1 (meaning unchanged)
  for a in "$t"/aar/main/*.aar; do
    d=$t/aar/x/$(basename "$a" .aar)
    [ -d "$d/res" ] || continue
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" \( -path '*/layout*' -o -path '*/menu*' -o -path '*/xml*' \) -name '*.xml' \
      -exec sed -i -e 's#="@id/#="@+id/#g' {} +
  done
  touch "$stamp"
fi

# aapt, when the app's res or manifest changed since R was made
r=$t/generated-sources/r/com/talsarex/k2school/R.java
if [ ! -f "$r" ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml "$stamp" -newer "$r" -print -quit)" ]; then
  res=(-S src/main/res); pkgs=()
  for a in "$t"/aar/main/*.aar; do
    d=$t/aar/x/$(basename "$a" .aar)
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
  rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
  assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    "${res[@]}" "${assets[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$t/generated-sources/r" -F "$t/app.ap_"
fi

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/app.ap_
android_custom_package=com.talsarex.k2school
EOF
