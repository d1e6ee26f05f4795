#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has copied
# every AAR dependency into target/aar/<scope>/.
#  1. puts each AAR's classes.jar (+ libs/*.jar) on the class path by unzipping it into target/classes
#     (test-scoped AARs, e.g. androidx.test:monitor, into target/test-classes);
#  2. runs aapt (v1) over src/main/res + the library stand-ins' stubs/libs/res + every AAR's res/ ->
#     R.java for the app package, for EXTRA_R_PACKAGES and for every AAR whose R.txt is non-empty,
#     and the binary resource apk;
#  3. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
APP_PACKAGE="$1"; EXTRA_R_PACKAGES="${2:-}"
BASE="$(pwd)"; T="$BASE/target"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }

# up to date? (skip, so that R.java keeps its timestamps and the compiler plugin does not recompile everything)
if [ -f "$T/resources.ap_" ] && [ -f "$T/test-classes/com/android/tools/test_config.properties" ] && [ -z "$(find "$BASE/src/main/res" "$BASE/stubs/libs/res" "$BASE/src/main/assets" "$BASE/src/main/AndroidManifest.xml" \
     "$BASE/pom.xml" "$0" "$T/aar" -newer "$T/resources.ap_" -print -quit 2>/dev/null)" ]; then exit 0; fi
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/merged-assets"
res_args=(); pkgs=()
[ -n "$EXTRA_R_PACKAGES" ] && pkgs+=($(echo "$EXTRA_R_PACKAGES" | tr ':,' '  '))
[ -d "$BASE/src/main/res" ] && res_args+=(-S "$BASE/src/main/res")
[ -d "$BASE/stubs/libs/res" ] && res_args+=(-S "$BASE/stubs/libs/res")
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$T/merged-assets/"
for file in "$T"/aar/*/*.aar; do
  scope="$(basename "$(dirname "$file")")"; aar="$T/aar-unpacked/$(basename "$file" .aar)"
  rm -rf "$aar"; mkdir -p "$aar"; unzip -qo "$file" -d "$aar"
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  [ "$scope" = test ] && continue            # no resources from test-only AARs
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    # aapt v1 doesn't know aapt2's <id name="x"/> shorthand
    find "$aar/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  [ -d "$aar/assets" ] && cp -rn "$aar/assets/." "$T/merged-assets/"
  if [ -s "$aar/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra="$(printf '%s\n' "${pkgs[@]}" | grep -vx "$APP_PACKAGE" | sort -u | paste -sd: -)"
asset_args=(); [ -n "$(ls -A "$T/merged-assets")" ] && asset_args=(-A "$T/merged-assets")

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK_RES" "${res_args[@]}" "${asset_args[@]}" \
  --custom-package "$APP_PACKAGE" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" 2>"$T/aapt.log" \
  || { grep -v 'libpng warning' "$T/aapt.log" >&2; rm -f "$T/resources.ap_"; exit 1; }

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
