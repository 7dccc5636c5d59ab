#!/usr/bin/env bash
# Unpacks the AARs (classes onto the class path, res for aapt) and makes R and the resource package with Debian's aapt.
set -euo pipefail
mkdir -p "$1"; target=$(cd "$1" && pwd); framework=$2; jar=$3
mkdir -p "$target/classes" "$target/aar-test-classes" "$target/generated-sources/r"
unpack() { # aar-dir classes-dir
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d=${a%.aar}
    if [ ! -e "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$a")
      if [ -f "$d/classes.jar" ]; then (cd "$2" && "$jar" xf "$d/classes.jar"); fi
      touch "$d/.done"
    fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/aar-test-classes"
res=(); pkgs=()
for d in "$target"/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
# the app's own <permission>s are kept in src/main/java/com/obtato/live/Manifest.java
rm -f "$target/generated-sources/r/com/obtato/live/Manifest.java"
