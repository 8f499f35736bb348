#!/usr/bin/env bash
# Makes R.java for the app and every library package, and the resource file Robolectric loads,
# then puts each AAR's classes on the class path (target/classes).
# Arguments: <dir of the AAR files> <R output dir> <resources.ap_> <classes dir>
set -euo pipefail
aars=$1 rdir=$2 apk=$3 classes=$4
base=$(cd "$(dirname "$0")/.." && pwd)
res=() pkgs=()
for a in "$aars"/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$classes"
done
mkdir -p "$rdir"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$rdir" -F "$apk" --extra-packages "$extra"
