#!/usr/bin/env bash
# Builds the JNI stand-ins (mslib, apm-msvideo, mp3dec, mp3enc) for this machine into the folder $1;
# mp3enc links Debian's LAME (libmp3lame-dev) and mp3dec its libmpg123 (libmpg123-dev).
set -euo pipefail
out="${1:?usage: build.sh OUTDIR}"
here="$(cd "$(dirname "$0")" && pwd)"
jh="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p "$out"
for src in "$here"/*.c; do
  name="$(basename "$src" .c)"
  case "$name" in mp3enc) libs=-lmp3lame ;; mp3dec) libs=-lmpg123 ;; *) libs= ;; esac
  gcc -shared -fPIC -O2 -Wall -I"$jh/include" -I"$jh/include/linux" -o "$out/lib$name.so" "$src" $libs
done
