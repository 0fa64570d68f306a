#!/bin/bash
# Unpacks each AAR that Maven copied to target/aars, puts its classes on the class path
# (target/classes) and runs Debian's aapt once over the app's and the libraries' resources:
# it writes valrodex.arc.R, each library's R, and target/arc.ap_ for Robolectric.
set -e
cd "$(dirname "$0")/.."
out=target/aar-unpacked
mkdir -p "$out" target/classes target/generated-sources/r
res=() pkgs=()
for aar in target/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes -x 'META-INF/*'
  done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  # assets of the libraries (fonts of the icon modules) go into the app's package too
  [ -d "$dir/assets" ] && mkdir -p target/assets && cp -r "$dir/assets/." target/assets/
done
mkdir -p target/assets
[ -d src/main/assets ] && cp -r src/main/assets/. target/assets/
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A target/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$extra" -F target/arc.ap_
