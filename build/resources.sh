#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied, puts their
# classes into the compile output, and runs Debian's aapt over the app's and the libraries'
# resources. That one aapt run writes R.java (the app's and, with the same ids, the R of each
# library whose code reads its own R) and the resource package that Robolectric loads through
# com/android/tools/test_config.properties.
set -euo pipefail
base=$1; target=$base/target
aars=$target/aars; x=$aars/x; classes=$target/classes
res_out=$target/res-out; gen=$target/generated-sources/r
cfg=$target/generated-test-resources/com/android/tools
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$x" "$classes" "$res_out" "$gen" "$cfg"

stamp=$x/.unpacked
if [ ! -f "$stamp" ] || [ -n "$(find "$aars" -maxdepth 1 -name '*.aar' -newer "$stamp")" ]; then
  for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    rm -rf "${x:?}/$name"; mkdir -p "$x/$name"
    unzip -q -o "$aar" -d "$x/$name"
    for jar in "$x/$name/classes.jar" "$x/$name"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$classes"
    done
  done
  touch "$stamp"
fi

# The libraries whose resources the app's package carries, and whose own code reads their R.
args=(); extra=()
for dir in "$x"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res")
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra_packages=$(IFS=:; echo "${extra[*]}")

rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  --extra-packages "$extra_packages" -I "$framework" \
  -J "$gen" -F "$res_out/resources.ap_"

cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$res_out/resources.ap_
android_custom_package=com.torrano.nanyou
PROPS
