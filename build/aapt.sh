#!/usr/bin/env bash
# Runs Debian's aapt over the app's and the libraries' resources: R.java under OUT/r, the resources apk OUT/resources.apk.
# Usage: build/aapt.sh OUT [LIBRARY_RES_DIR]   (the library res is unpacked by build/resources.sh, default target/aar-res)
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
libres=${2:-$root/target/aar-res}
mkdir -p "$out/r"
args=()
pkgs=()
for d in "$libres"/*/; do
    [ -d "$d/res" ] && args+=(-S "$d/res")
    pkgs+=("$(cat "$d/package")")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J "$out/r" -F "$out/resources.apk"
