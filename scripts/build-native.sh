#!/bin/sh
# Builds the stand-in native module (stubs/native) into <target>/native/libflavourmodule.so.
# Usage: build-native.sh <basedir> <target> <java.home>
set -e
mkdir -p "$2/native"
gcc -shared -fPIC -O2 -I"$3/include" -I"$3/include/linux" \
    -DSETTINGS_PATH="\"$1/stubs/native/flavourmodule.properties\"" \
    -o "$2/native/libflavourmodule.so" "$1/stubs/native/flavourmodule.c"
