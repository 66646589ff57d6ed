#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into something javac, kotlinc and
# Robolectric can use, with Debian's aapt (v1):
#   - installs aapt + android-framework-res (API 29) + unzip with apt-get when missing
#   - explodes each AAR; puts its classes.jar (and libs/*.jar) into classes (compile/runtime AARs)
#     or test-classes (test-only AARs)
#   - links src/main/res with the res/ of every compile/runtime AAR: R.java for the app and for every
#     library with symbols (--extra-packages), and the binary resource apk (resources.ap_)
#   - writes com/android/tools/test_config.properties, which tells Robolectric where they are
# Usage: aapt-link.sh <project basedir> <build dir>
set -euo pipefail
BASE=$1 OUT=$2
FW=/usr/share/android-framework-res/framework-res.apk
PKG=photo.editor.remove.bg.erase.edit

if ! command -v aapt >/dev/null 2>&1 || ! command -v unzip >/dev/null 2>&1 || [ ! -f "$FW" ]; then
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  export DEBIAN_FRONTEND=noninteractive
  $SUDO apt-get update -qq
  $SUDO apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi

explode() {   # explode <dir with *.aar> <classes dest>
  local f d
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=${f%.aar}
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi   # keeps META-INF/*.kotlin_module, services
    done
  done
}
explode "$OUT/aar/main" "$OUT/classes"
explode "$OUT/aar/test" "$OUT/test-classes"

res_args=(-S "$BASE/src/main/res")            # the app's own res first: leftmost wins
[ -d "$BASE/src/main/assets" ] && res_args+=(-A "$BASE/src/main/assets")   # assets go into resources.ap_ too
pkgs=()
for d in "$OUT"/aar/main/*/; do
  if [ -d "$d/res" ]; then
    # aapt v1 reads what AAR values files hold (written for aapt2) once two idioms are rewritten:
    #   <id name="x"/>                     -> <item type="id" name="x"/>
    #   <attr format="f" name="android:x"/> -> <attr name="android:x"/>  (framework attrs keep their format)
    #   ="@id/x" in layouts etc.            -> ="@+id/x"  (aapt2 takes forward references, aapt v1 does not)
    find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e \
      's{<id name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g; s{<attr format="[^"]*" name="(android:[^"]*)"}{<attr name="$1"}g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*/*' -exec perl -pi -e 's{="\@id/}{="\@+id/}g' {} +
    res_args+=(-S "$d/res")
  fi
  # an R class for each library that has symbols (its R.txt is not empty); aapt writes each one whole
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$OUT/generated-sources/r"
mkdir -p "$OUT/generated-sources/r" "$OUT/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$FW" -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_" \
  --extra-packages "$extra"

# aapt's R.java files are mostly javadoc: drop comments and blank lines so javac reads a third as much
find "$OUT/generated-sources/r" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs; s#\n\s*\n#\n#g' '{}' +

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
