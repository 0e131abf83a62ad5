#!/bin/sh
# Apache Cordova's Android framework from the npm registry (package cordova-android): its framework/src
# is compiled with the app, and its page side, cordova.js, joins the app's assets as js/cordova.js in
# the assets folder that aapt and the tests read. $1: the build directory (target by default).
set -e
T=${1:-target}
V=8.1.0
if [ ! -d "$T/cordova/package/framework/src" ]; then
  mkdir -p "$T/cordova"
  (cd "$T/cordova" && npm pack --silent "cordova-android@$V" >/dev/null && tar xzf "cordova-android-$V.tgz")
fi
rm -rf "$T/assets"
cp -r src/main/assets "$T/assets"
cp "$T/cordova/package/bin/templates/project/assets/www/cordova.js" "$T/assets/js/cordova.js"
