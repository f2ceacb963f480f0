#!/usr/bin/env bash
# Does the Android build's resource step: puts the unpacked AARs' classes into the output,
# runs aapt for R.java and the resources .ap_, and tells Robolectric where they are.
set -euo pipefail
out=$1; base=$(cd "$(dirname "$0")/.." && pwd)
aars=$out/aars; gen=$out/generated-sources/r
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$gen"
res=(); pkgs=()
for a in "$aars"/*.aar; do
  d=${a%.aar}; [ -d "$d" ] || unzip -qqo "$a" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$d" 2>/dev/null || true
  case "$d" in *.monitor-*|*.espresso-idling-resource-*) dest=$out/test-classes ;; *) dest=$out/classes ;; esac
  [ ! -f "$d/classes.jar" ] || unzip -qqo "$d/classes.jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]
  [ ! -d "$d/res" ] || res+=(-S "$d/res")
  [ ! -f "$d/AndroidManifest.xml" ] || pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' org.dalrevan.liz "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=sollebex.nikunj.nikads
P
