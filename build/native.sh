#!/bin/sh
# Compiles the stand-in JNI libraries of stubs/native into the folder $1 (JNI headers from $JAVA_HOME,
# else from the JDK that holds javac).
set -e
OUT=${1:?output folder}
ROOT=$(cd "$(dirname "$0")/.." && pwd)
JDK=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$OUT"
gcc -shared -fPIC -I"$JDK/include" -I"$JDK/include/linux" -o "$OUT/libBLAccountEncryptAPI.so" "$ROOT/stubs/native/BLAccountEncryptAPI.c"
