#!/bin/sh
# Makes R for the app, its own libraries and every AAR that has resources, and the resource apk that
# Robolectric loads. $1: the build directory (target by default).
set -e
T=${1:-target}
S=""; P="cn.com.broadlink.uiwidget:cn.com.broadlink.unify.libs.multi_language"
for d in "$T"/aar/*/; do
  # support-compat is there for ARouter's calls into its classes; its resources clash with androidx core's.
  [ "$d" = "$T/aar/support-compat/" ] && continue
  if [ -d "${d}res" ]; then
    S="$S -S ${d}res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)"
  fi
done
sed -i "s|<id name=\"\([^\"]*\)\"/>|<item type=\"id\" name=\"\1\"/>|g" "$T"/aar/*/res/values/values.xml
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
# The app's assets with Cordova's cordova.js (build/cordova.sh).
A="-A $T/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$P"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=cn.com.broadlink.unify.app\n' \
  "$(cd "$T" && pwd)/resources.ap_" "$PWD/src/main/AndroidManifest.xml" "$(cd "$T" && pwd)/assets" > "$T/test-classes/com/android/tools/test_config.properties"
