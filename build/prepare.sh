#!/usr/bin/env bash
# Runs at generate-sources (maven-antrun): unzips the AARs that maven-dependency-plugin copied into
# target/aar, puts their classes into target/classes, makes R and the binary resources with Debian's aapt
# from src/main/res and each AAR's res, and compiles R into target/classes.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r"
res_args=(-S src/main/res)
packages=()
for aar in "$T"/aar/*.aar; do
  d="${aar%.aar}"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    v="$d/res/values/values.xml"
    if [ -f "$v" ]; then
      # aapt v1 reads neither aapt2's <id name=".."/> nor API 31's android:lStar
      sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
             -e 's|name="android:lStar"|format="float" name="android_lStar"|g' "$v"
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'
    done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  # every library gets its R, as Android's own build makes one (SandRecordFragment reads butterknife.R)
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
# assets: the app's own, and those of the served jars that the pom unpacks (the 2D map's ap2d.data and markers)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -A src/main/assets -A "$T/jar-assets/assets" -J "$T/generated-sources/r" -F "$T/resources.ap_" "${res_args[@]}" ${extra:+--extra-packages "$extra"}
cp="$(cat "$T/classpath.txt")"
javac -nowarn -encoding UTF-8 -d "$T/classes" -cp "$cp" $(find "$T/generated-sources/r" -name R.java)
